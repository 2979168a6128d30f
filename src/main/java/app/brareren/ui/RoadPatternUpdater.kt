package app.brareren.ui

import android.view.View
import app.zenlarel.CustomRule
import app.game.base.UIStateHall
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuBridge

class RoadPatternUpdater(
    private val roadPatterns: ArrayList<CustomRule>,
    private val adapter: BrareRenAdapter
) : OnItemMenuClickListener {

    override fun onItemClick(h1: SwipeMenuBridge?, i1: Int) {
        // "".split(",") gives [""]. remove drops that first empty token, so an empty pattern
        // starts with no cells.
        var newPattern = ArrayList(roadPatterns[i1].pattern.split(","))
        newPattern.remove("")

        // 0 appends a banker cell, 1 a player cell, and 2 clears the pattern.
        when (h1!!.position) {
            0 -> {
                newPattern.add("0")
            }
            1 -> {
                newPattern.add("1")
            }
            2 -> {
                newPattern = ArrayList()
            }
        }

        // joinToString uses ", " as the separator, so spaces are stripped to give "0,1,1".
        val roadPattern = RoadPatternParser.parsePattern(
            newPattern.joinToString().replace(" ", "")
        )

        // A trailing "ask" cell does not count as a column.
        var lastDamnColumnCount = roadPattern.size
        if (roadPattern[roadPattern.size - 1][roadPattern[roadPattern.size - 1].size - 1].indexOf("ask") != -1) {
            lastDamnColumnCount--
        }

        // Past eight columns the input is dropped and nothing changes; eight matches the adapter's
        // grid width.
        if (lastDamnColumnCount <= 8) {
            roadPatterns[i1].pattern = newPattern.joinToString().replace(" ", "")
            // Editing unchecks the row, so the new pattern must be confirmed again with the
            // checkbox.
            adapter.getHolder(i1).checkBox!!.isChecked = false
            adapter.getHolder(i1).arrowView!!.visibility = View.INVISIBLE
            val hashMap = UIStateHall.instance.goodRoads.value as MutableMap<String, Pair<Boolean, String>>?
            hashMap!![roadPatterns[i1].name] = Pair(false, roadPatterns[i1].pattern)
            // The payload is ignored because only the two-argument onBindViewHolder is overridden,
            // so the whole row rebinds.
            adapter.notifyItemChanged(i1, 1)
        }
    }

}
