/*
 * Holds the single hall session. openHall stores the environment, sanitized config, cloud flag and
 * error listener, then creates the hall fragment with the session id as its argument. release
 * destroys that fragment and forgets it. All state lives in this object, so each openHall replaces
 * what the previous call set.
 */
package app.session2

import activity.XBBNewHallFragment
import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import app.zenlarel.HallConfig

object HallManager {
    @SuppressLint("StaticFieldLeak")
    var hallFragment: XBBNewHallFragment? = null
        private set
    var config: HallConfig = HallConfig("")
        private set
    var env = EnvType.PROD
        private set
    var cloud = false
        private set
    var delegate: ErrorListener? = null
    fun getVersion(): String = "V1.12.42"

    /** The argument of the hall fragment that holds the session id it connects with. */
    const val ARG_SESSION_ID = "sessionID"

    fun release() {
        hallFragment?.onDestroy()
        hallFragment = null
    }

    fun openHall(
            _env: EnvType,
            sid: String,
            types: HallConfig,
            delegate: ErrorListener
    ): XBBNewHallFragment {
        this.env = _env
        // sanitize mutates and returns types itself, so the caller's object is changed and shared
        // with config.
        this.config = types.sanitize()
        // Cloud mode is set only when the query text contains "is_cloud=1".
        this.cloud = types.query.contains("is_cloud=1")
        this.delegate = delegate
        hallFragment = XBBNewHallFragment().apply { arguments = bundleOf(ARG_SESSION_ID to sid) }
        return hallFragment!!
    }

}
