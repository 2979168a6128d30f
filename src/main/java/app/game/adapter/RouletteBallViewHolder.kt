/*
 * Caches the child views of one roulette result item; all four stay null until
 * RouletteBallAdapter.onCreateViewHolder sets them.
 */
package app.game.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RouletteBallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var index: TextView? = null
    var infoBtn: ImageButton? = null
    var ball: TextView? = null
    var ballBg: ImageView? = null
}
