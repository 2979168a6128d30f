package app.binding

import android.view.View

/**
 * Click callback of a list row: view is the clicked view, and the row's item is read from the tag
 * of that view or of its parent, as the adapter sets it.
 */
fun interface OnItemClickListener {
    fun onItemClick(view: View?)
}
