package bbin.mobile.core

import android.os.SystemClock
import android.view.View

/**
 * A click listener that runs action at most once per interval milliseconds; taps in between are
 * dropped, so a double tap does not run it twice.
 */
class ThrottledClickListener(
    private val interval: Long = 500L,
    private val action: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) return
        lastClickTime = now
        action(v)
    }
}
