package web

import android.os.Handler
import android.os.Looper

/**
 * The app's UI thread: work posted here runs there after what is already queued.
 */
object UiThread {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
