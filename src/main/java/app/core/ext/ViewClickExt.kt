package app.core.ext

import android.view.View
import bbin.mobile.core.ThrottledClickListener

/**
 * Runs action on a click, at most once per interval milliseconds, so a double tap does not run it
 * twice (for example a dialog button that dismisses).
 */
fun View.onSingleClick(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener(ThrottledClickListener(interval, action))
}
