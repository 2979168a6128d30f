package app.core.util.progress

import android.os.Handler
import android.os.Looper

/**
 * Counts a shown banner down: show() starts at 100 and steps the progress to 0 over [duration]
 * ms, then calls hide(). release() stops the count without hiding.
 */
abstract class ProgressCallback(private val duration: Long = 5_000L) {
    private val handler = Handler(Looper.getMainLooper())
    private var progress = 0

    private val tick = object : Runnable {
        override fun run() {
            progress -= 1
            setProgress(progress)
            if (progress <= 0) hide() else handler.postDelayed(this, duration / 100)
        }
    }

    abstract fun setProgress(progress: Int)

    abstract fun hide()

    fun show() {
        handler.removeCallbacks(tick)
        progress = 100
        setProgress(progress)
        handler.postDelayed(tick, duration / 100)
    }

    fun release() {
        handler.removeCallbacks(tick)
    }
}
