/*
 * View helpers for showing or hiding a view, converting dp to pixels, and editing layout params in
 * place.
 */
package view.util

import android.view.View
import android.view.ViewGroup

fun View.visible(visible: Boolean) {
    // Hiding uses GONE, not INVISIBLE, so a hidden view frees its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}


/**
 * Density 2.0 and 16 dp give 32f.
 */
fun View.dp2Px(dp: Int): Float {
    return resources.displayMetrics.density * dp
}

inline fun ViewGroup.updateLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    if (layoutParams == null) return
    this.layoutParams = layoutParams.apply { block() }
}
