/*
 * Holds one dice row's index text, info button and three dice images; DiceAdapter sets every field
 * when it creates the row.
 */
package app.game.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var index: TextView
    lateinit var infoBtn: ImageButton
    lateinit var dice1: ImageView
    lateinit var dice2: ImageView
    lateinit var dice3: ImageView
}
