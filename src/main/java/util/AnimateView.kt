package util

import android.view.View

/**
 * Replays the watermark's entrance: the view fades in from transparent over half a second.
 */
fun View.animateView() {
    animate().cancel()
    alpha = 0f
    animate().alpha(1f).setDuration(500).start()
}
