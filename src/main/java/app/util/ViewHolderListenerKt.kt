/*
 * Sets a click listener on the holder's item view that passes the position and view type as read
 * at click time, then returns the holder for chaining.
 */
package app.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            event.invoke(adapterPosition, itemViewType)
        }
    })
    return this
}
