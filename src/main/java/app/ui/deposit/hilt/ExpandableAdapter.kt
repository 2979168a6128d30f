/*
 * Feeds an expandable list from a list of group titles and a parallel list of child-title lists,
 * where childList[i] holds the children of parents[i]. Group and child rows each inflate their own
 * layout, reusing convertView when one is given. Group rows are styled by whether they are
 * expanded, and child rows by whether they sit last in a group. Children are never selectable.
 */
package app.ui.deposit.hilt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.game6.`in`.r1.R

class ExpandableAdapter :
    BaseExpandableListAdapter {

    private val context: Context
    private val parents: List<String>
    /**
     * Must have at least as many entries as parents, or getChildrenCount fails for a group with no
     * list.
     */
    private val childList: List<List<String>>
    constructor(context: Context, parents: List<String>, childList: List<List<String>>) : super() {
        this.context = context
        this.parents = parents
        this.childList = childList
    }
    override fun getGroupCount(): Int {
        return parents.size
    }

    override fun getChildrenCount(position: Int): Int {
        return childList[position].size

    }

    override fun getGroup(position: Int): Any {
        return parents[position]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childList[groupPosition][childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids are built from both positions, so group 2, child 5 gives 2*100+5 = 205.
        return (groupPosition * 100 + childPosition).toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // Inflates with attachToRoot false only when no recycled view is passed in, since the list
        // itself attaches the returned view.
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.item_expand_parents, parent, false)
        val txtTitle = view.findViewById<TextView>(R.id.parent_txt)
        val dropIcon = view.findViewById<ImageView>(R.id.imDrop)
        val lowerBorder = view.findViewById<View>(R.id.lower_border)
        txtTitle.text = parents[groupPosition]
        // Expanded groups show the up arrow and a lower border; collapsed groups show the down
        // arrow and drop the border.
        if (isExpanded) {
            dropIcon.setImageResource(R.drawable.ic_select_arrow_dropup)
            lowerBorder.visibility = View.VISIBLE
        } else {
            dropIcon.setImageResource(R.drawable.ic_select_arrow_dropdown)
            lowerBorder.visibility = View.GONE
        }
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.item_expand_child, parent, false)
        val txtTitle = view.findViewById<TextView>(R.id.child_txt)
        val lowerBorder = view.findViewById<View>(R.id.lower_border)
        val childName: String = getChild(groupPosition, childPosition).toString()
        txtTitle.text = childName

        // The border goes under the last child of every group but the final one: with 3 groups,
        // the last children of groups 0 and 1 get it and group 2 does not.
        if (isLastChild && groupPosition != groupCount - 1) {
            lowerBorder.visibility = View.VISIBLE
        } else {
            lowerBorder.visibility = View.GONE
        }

        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }


}
