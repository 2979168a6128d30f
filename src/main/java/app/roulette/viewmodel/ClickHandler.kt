/*
 * Adapts a lambda to View.OnClickListener, passing each clicked view to it.
 */
package app.roulette.viewmodel

import android.view.View

class ClickHandler(val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        callback(view)
    }
}
