package app.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the card item's views. `CardShoeAdapter` looks them up once in `onCreateViewHolder`, and
 * they stay null until then.
 */
class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var frontImage: ImageView? = null
    var backImage: ImageView? = null
    var discardImage: ImageView? = null
    var indexText: TextView? = null
    var infoImage: ImageView? = null
}
