package util

import android.view.View

/** Shows (fading in) or hides (GONE) the view; a view already in that state stays as it is. */
fun View.animateVisibility(visible: Boolean) {
    if (visible == (visibility == View.VISIBLE)) return
    animate().cancel()
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(200).start()
    } else {
        visibility = View.GONE
    }
}
