/*
 * Holds the row views for PieceAdapter; its lateinit fields are assigned in onCreateViewHolder,
 * and reading one before that throws.
 */
package app.game.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class PieceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var index: TextView
    lateinit var infoBtn: ImageButton
    lateinit var piece0: ImageView
    lateinit var piece1: ImageView
    lateinit var piece2: ImageView
    lateinit var piece3: ImageView
}
