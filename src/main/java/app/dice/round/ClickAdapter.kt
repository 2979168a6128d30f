/*
 * Adapts a typed lambda into a click listener by casting the clicked view.
 */
package app.dice.round

import android.view.View

class ClickAdapter<T: View>(private val handler: (T) -> Unit) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        val cast = view as T
        handler.invoke(cast)
    }
}
