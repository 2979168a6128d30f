/*
 * Holds one card row's views; CardShoeAdapter2 assigns these nullable fields in onCreateViewHolder
 * and reads them with !! when binding.
 */
package app.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class CardViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var index: TextView? = null
    var front: ImageView? = null
    var back: ImageView? = null
    var discard: ImageView? = null

    fun setInfoBtn(view: ImageView?) {}
}
