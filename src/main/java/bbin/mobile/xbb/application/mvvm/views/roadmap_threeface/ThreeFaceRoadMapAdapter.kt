/*
 * Binds one road-map column per ThreeFaceRoadMapInfo. Each item fills four text cells, banker then
 * players 1 to 3, with the hand type and either a win or a plain outlined background. updateList
 * replaces the whole list and rebinds every column.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap_threeface

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.ThreeFaceRoadMapInfo
import app.zenlarel.WinResult
import com.rd7.xbb_game.R

/**
 * One column a round of the Three-Face road: the banker's and the three players' hand types, a
 * cell marked when that hand won (the banker's when it beat all three).
 */
class ThreeFaceRoadMapAdapter(private val context: Context, private var items: List<ThreeFaceRoadMapInfo>) :
    RecyclerView.Adapter<ThreeFaceRoadMapAdapter.Column>() {

    fun updateList(list: List<ThreeFaceRoadMapInfo>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Reuses the bull-bull road item layout, which must hold roadText1 to roadText4.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Column(LayoutInflater.from(context).inflate(R.layout.roadmap_bullbull_item_width_wrap_content, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Column, position: Int) {
        val item = items[position]
        // The banker cell is compared with bankerWin and the player cells with playerWin, each
        // from its own field.
        holder.cell(R.id.roadText1, item.bankerCardType, item.bankerWin == WinResult.bankerWin)
        holder.cell(R.id.roadText2, item.player1CardType, item.player1Win == WinResult.playerWin)
        holder.cell(R.id.roadText3, item.player2CardType, item.player2Win == WinResult.playerWin)
        holder.cell(R.id.roadText4, item.player3CardType, item.player3Win == WinResult.playerWin)
    }

    inner class Column(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Sets both the text and the background on every bind, so a recycled cell never keeps
         * another round's win mark.
         */
        fun cell(id: Int, text: String, win: Boolean) {
            itemView.findViewById<TextView>(id).apply {
                this.text = text
                background = ContextCompat.getDrawable(context,
                    if (win) R.drawable.roadmap_bullbull_bg_win_black_stroke else R.drawable.roadmap_bullbull_bg_black_stroke)
            }
        }
    }
}
