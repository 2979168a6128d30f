package app.util

import android.view.View

/** Shows or hides the view, fading it in when it appears. */
fun View.setVisibleAnimated(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) {
        alpha = 0f
        animate().alpha(1f).setDuration(150).start()
    }
}

/** Enables or disables the view and fades it to full or half opacity to show which. */
fun View.setEnabledAnimated(enabled: Boolean) {
    isEnabled = enabled
    animate().alpha(if (enabled) 1f else 0.5f).setDuration(150).start()
}
