package anim

import android.view.View

/** Hides the view (INVISIBLE, keeping its place); with animated it fades out first. */
fun View.animateHide(animated: Boolean) {
    animate().cancel()
    if (!animated) {
        visibility = View.INVISIBLE
        return
    }
    animate().alpha(0f).setDuration(200).withEndAction {
        visibility = View.INVISIBLE
        alpha = 1f
    }.start()
}
