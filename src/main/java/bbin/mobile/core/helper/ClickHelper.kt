package bbin.mobile.core.helper

import android.view.View
import bbin.mobile.core.ThrottledClickListener

object ClickHelper {
    /** Runs action on a click of view, once for a double tap. */
    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener(ThrottledClickListener(action = action))
    }
}
