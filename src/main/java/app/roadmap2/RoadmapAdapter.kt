/*
 * Binds a list of RoadMapEntry rows into RecyclerView items, one row per entry with four text
 * cells. Each bind copies the four texts and then restyles every cell from scratch: the text
 * colour comes from the displayed text, cells two to four get a win background, and the first row
 * gets its own border. Special hands are recognised by comparing against the same string resources
 * the presenter writes, so the texts must already be localized.
 */
package app.roadmap2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rd7.xbb_game.R

import app.zenlarel.RoadMapEntry

class RoadmapAdapter(
    private val context: Context,
    roadMapList: List<RoadMapEntry>
) : RecyclerView.Adapter<RoadmapViewHolder>() {
    private var items = roadMapList

    /**
     * Replaces the whole list and rebinds every visible row, with no item diffing.
     */
    fun setItems(newCardShoeList: List<RoadMapEntry>) {
        this.items = newCardShoeList
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same layout whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoadmapViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.roadmap_bullbull_item_width_wrap_content, parent, false)
        return RoadmapViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RoadmapViewHolder, position: Int) {
        val item = items[position]

        holder.text1View?.text = item.text1
        holder.text2View?.text = item.text2
        holder.text3View?.text = item.text3
        holder.text4View?.text = item.text4

        // Runs after the texts are set because it chooses the colour by reading back the view's
        // text.
        highlightSpecialHand(holder.text1View)
        highlightSpecialHand(holder.text2View)
        highlightSpecialHand(holder.text3View)
        highlightSpecialHand(holder.text4View)

        // Only cells two to four take a win background, from win2 to win4; text1 keeps its layout
        // background.
        setWinBackground(holder.text2View, item.win2)
        setWinBackground(holder.text3View, item.win3)
        setWinBackground(holder.text4View, item.win4)

        val itemView = holder.itemView
        // Both branches set a background because holders are recycled; without the else branch, a
        // reused first row would keep its special border.
        if (position == 0) {
            itemView.background = context.getDrawable(R.drawable.bull_hall_item_border_first)
        } else {
            itemView.background = context.getDrawable(R.drawable.bull_hall_item_border_normal)
        }
    }

    private fun highlightSpecialHand(view: TextView?) {
        val text = view?.text
        // Anything other than the two special-hand strings is set back to white, so a recycled
        // cell never keeps the highlight.
        when (text) {
            context.getString(R.string.bull_bull_bull) -> view?.setTextColor(Color.parseColor("#FF9602"))
            context.getString(R.string.bull_five_of_jqk) -> view?.setTextColor(Color.parseColor("#FF9602"))
            else -> view?.setTextColor(Color.WHITE)
        }
    }

    private fun setWinBackground(view: TextView?, win: Boolean) {
        view?.background = if (win) {
            ContextCompat.getDrawable(context, R.drawable.roadmap_bullbull_bg_win_black_stroke)
        } else {
            ContextCompat.getDrawable(context, R.drawable.roadmap_bullbull_bg_black_stroke)
        }
    }
}
