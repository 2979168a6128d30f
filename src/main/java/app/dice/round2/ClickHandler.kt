/*
 * Forwards every click on a view to the supplied callback, unchanged.
 */
package app.dice.round2

import android.view.View

class ClickHandler(
        private val callback: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
