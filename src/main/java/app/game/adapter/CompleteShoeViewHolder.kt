/*
 * Caches one shoe cell's index label, face, back, info and discard views for CompleteShoeAdapter
 * to bind.
 */
package app.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * All views stay null until CompleteShoeAdapter.onCreateViewHolder assigns them.
 */
class CompleteShoeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var indexText: TextView? = null

    /**
     * Reset to no image when the cell is recycled.
     */
    var frontImage: ImageView? = null

    var infoButton: ImageView? = null

    var backImage: ImageView? = null

    var discardButton: ImageView? = null
}
