/*
 * Holds the child views of one shoe item: the tile group and the dice group. Every field stays
 * null until FenrevexShoeAdapter.onCreateViewHolder fills it.
 */
package app.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FenrevexShoeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var showCardIndex: TextView? = null
    var cardIndex: TextView? = null
    var cardFront: ImageView? = null
    var cardBack: ImageView? = null
    var cardInfoBtn: ImageView? = null

    var dice1: ImageView? = null
    var dice2: ImageView? = null
    var diceIndex: TextView? = null
    var diceInfoBtn: ImageView? = null
}
