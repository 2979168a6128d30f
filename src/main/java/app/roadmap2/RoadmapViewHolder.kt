package app.roadmap2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rd7.xbb_game.R

/** One row of the five-card road (layout roadmap_bullbull_item_width_wrap_content): banker and players 1-3. */
class RoadmapViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val text1View: TextView? = view.findViewById(R.id.roadText1)
    val text2View: TextView? = view.findViewById(R.id.roadText2)
    val text3View: TextView? = view.findViewById(R.id.roadText3)
    val text4View: TextView? = view.findViewById(R.id.roadText4)
}
