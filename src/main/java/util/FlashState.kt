package util

import android.view.View

/** Shows a flash overlay, chip mark or button while on; otherwise hides it, keeping its place in the layout. */
fun setFlashState(view: View, on: Boolean) {
    view.visibility = if (on) View.VISIBLE else View.INVISIBLE
}
