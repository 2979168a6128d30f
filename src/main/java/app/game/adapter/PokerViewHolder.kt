package app.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * All views start null and are filled once in PokerAdapter.onCreateViewHolder; the adapter
 * dereferences them with !!, so a layout without these ids fails at bind time.
 */
class PokerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var index: TextView? = null
    var front: ImageView? = null
    var back: ImageView? = null
    var discard: ImageView? = null

    // The info button is not kept by this holder
    fun setInfoBtn(data: ImageView?) {
    }
}
