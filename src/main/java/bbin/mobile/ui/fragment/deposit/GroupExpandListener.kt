/*
 * Keeps the how-to-use ExpandableListView to one open group by collapsing every other expanded
 * group whenever a group opens.
 */
package bbin.mobile.ui.fragment.deposit

import android.widget.ExpandableListView
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

// 當有一個群組展開時，將除了目前展開之外的其他群組全部收起，確保只有一個群組展開
class GroupExpandListener(private val binding: FragmentPayExtremelyFastResultBinding) : ExpandableListView.OnGroupExpandListener {
    override fun onGroupExpand(groupPosition: Int) {
        val adapter = binding.elNote.expandableListAdapter
        val groupCount = adapter.groupCount

        // Opening group 1 while group 0 is open collapses group 0 here.
        for (i in 0..groupCount) {
            if (i != groupPosition && binding.elNote.isGroupExpanded(i)) {
                binding.elNote.collapseGroup(i)
            }
        }
    }
}
