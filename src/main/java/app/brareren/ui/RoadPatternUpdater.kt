/*
 * Handles taps on the swipe-menu buttons of a row. Button 0 appends "0", button 1 appends "1" and
 * button 2 clears the pattern. The result is parsed and applied only if it still fits eight
 * columns. Applying it updates the shared list, unchecks the row, hides its arrow, records the
 * rule as disabled in goodRoads and rebinds the row.
 */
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

    override fun onItemClick(menuBridge: SwipeMenuBridge?, adapterPosition: Int) {
        var newPattern = ArrayList(roadPatterns[adapterPosition].pattern.split(","))
        // Splitting an empty pattern gives [""]; removing that entry lets an empty pattern start
        // with no entries.
        newPattern.remove("")

        when (menuBridge!!.position) {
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

        // joinToString separates with ", ", so the spaces are stripped, for example ["0","1"]
        // becomes "0,1".
        val roadPattern = RoadPatternParser.parsePattern(
            newPattern.joinToString().replace(" ", "")
        )

        // A trailing "ask" cell does not count as a column.
        var columnCount = roadPattern.size
        // Checks the last cell of the last column.
        if (roadPattern[roadPattern.size - 1][roadPattern[roadPattern.size - 1].size - 1].indexOf("ask") != -1) {
            columnCount--
        }

        // An edit that would need more than eight columns is dropped and changes nothing.
        if (columnCount <= 8) {
            roadPatterns[adapterPosition].pattern = newPattern.joinToString().replace(" ", "")
            adapter.getHolder(adapterPosition).checkBox!!.isChecked = false
            adapter.getHolder(adapterPosition).arrowView!!.visibility = View.INVISIBLE
            val hashMap = UIStateHall.instance.goodRoads.value as MutableMap<String, Pair<Boolean, String>>?
            hashMap!![roadPatterns[adapterPosition].name] = Pair(false, roadPatterns[adapterPosition].pattern)
            // The adapter overrides only the two-argument onBindViewHolder, so this payload call
            // rebinds the whole row from the updated pattern.
            adapter.notifyItemChanged(adapterPosition, 1)
        }
    }

}
