/*
 * Shows the top row of game-type tabs and keeps it in step with the hall's list of active table
 * types. rebuildItems turns buildTableTypeEntries, which lists only types that currently have
 * tables, into tab items. A debounced tap passes the tab's type list to publishTableTypes, which
 * emits it on UIStateHall.hallTableTypes. TableTypePresenter subscribes to that subject and calls
 * selectTableType with the first type's id, so a published change comes back as a selection that
 * indexOfTableType finds by tag. The items list is shared by binding, tapping and selection, and
 * its positions follow the entry order built here.
 */
package app.betting.select

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import comparator.TableOrderComparator
import app.game.base.UIStateHall
import app.game.result.GameUseCase
import app.session2.DisposeManager
import app.util.listen
import app.util.toUpperEachWord
import com.rd7.xbb_game.R
import app.zenlarel.TableType

class TableTypeAdapter (val context: Context): RecyclerView.Adapter<TableTypeAdapter.TableTypeBaseHolder<*>>() {
    private val disposables = DisposeManager.newActiveBag()
    /**
     * Time of the last accepted tap on the elapsedRealtime clock. It is set at construction, so a
     * tap in the first 500 ms is ignored as well.
     */
    private var lastClickTime = SystemClock.elapsedRealtime()
    /**
     * Replaced by rebuildItems. Its positions are the adapter positions used when binding, tapping
     * and selecting.
     */
    var items: ArrayList<TableTypePresenter.TabItem> = ArrayList()

    abstract class TableTypeBaseHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TableTypeHolder(view: View) : TableTypeBaseHolder<TableTypePresenter.TabItem>(view) {
        val rootView: View = view

        val iconNew = view.findViewById<ImageView>(R.id.icon_new)
        val content: TextView = rootView.findViewById<TextView>(R.id.tabContent)!!
        val logo = rootView.findViewById<ImageView>(R.id.iv_bc_logo)
        val selectedLine = rootView.findViewById<TextView>(R.id.tab1SelectedLine)
        val selectedTriangle = rootView.findViewById<ImageView>(R.id.tab1SelectedTriangle)

        // Every visual property is set on each call because recycled holders keep the look of the
        // row they showed before. The logo is always hidden and the background is always the bar
        // color, while the text color, the underline and the triangle all follow isSelected.
        fun bind(data: TableTypePresenter.TabItem, position: Int) {

            iconNew.visibility = if (data.isNew) View.VISIBLE else View.GONE
            rootView.setBackgroundColor(context.resources.getColor(R.color.hall_tabbar1_bg))

            logo.visibility = View.GONE

            // Compares the shown name with the localized Fish Prawn Crab string. That name is
            // shown unchanged, and every other name goes through toUpperEachWord.
            if (data.name == context.resources.getString(R.string.fish_prawn_crab_name)) {
                content.text = data.name
            }else{
                content.text = data.name.toUpperEachWord()
            }

            //判斷選擇了第一排哪個分類，會改變底部選中顏色
            if (data.isSelected) {
                content.setTextColor(context.resources.getColor(R.color.hall_tabbar1_selected_text_color))
            }else {
                content.setTextColor(context.resources.getColor(R.color.hall_tabbar1_normal_text_color_1))
            }
            selectedLine.visibility = if(data.isSelected) View.VISIBLE else View.GONE
            selectedTriangle.visibility = if(data.isSelected) View.VISIBLE else View.GONE


        }
    }

    override fun getItemCount():Int {
        return items.count()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Marks only the tab found by indexOfTableType and rebinds all rows. When the id matches no
     * entry the index is 0, so the first tab becomes selected.
     */
    fun selectTableType(tableTypeString: String) {
        val index = indexOfTableType(tableTypeString)
        for ((i, item) in items.withIndex()) {
            item.isSelected = i == index
        }
        notifyDataSetChanged()
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableTypeBaseHolder<*> {
        val rcItemView = LayoutInflater.from(context).inflate(R.layout.hall_tab1_item, parent, false)
        val holder = TableTypeHolder(rcItemView)

        // Handles a tap at the holder's current adapter position, and -1, RecyclerView's
        // NO_POSITION, is ignored. The 500 ms window is measured from the last accepted tap: taps
        // at 2000 and 2400 keep only the first, and one at 2600 passes.
        holder.listen { position, _ ->
            if (position == -1) return@listen
            // ignore clicks that follow the previous one within 500 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) return@listen
            lastClickTime = SystemClock.elapsedRealtime()

            // Publishing happens before the local mark moves. The presenter's subscription may
            // then call selectTableType, which marks the same tab again by tag.
            publishTableTypes(items[position].tableTypes)

            for ((i, item) in items.withIndex()) {
                item.isSelected = i == position
            }

            notifyDataSetChanged()
        }

        return holder
    }




    /**
     * Replaces items with a fresh list from buildTableTypeEntries and marks the tab at
     * selectedIndex. An index past the end marks none. Every tab starts with isNew set to false,
     * so the new icon stays hidden.
     */
    fun rebuildItems(selectedIndex: Int) {
        items = ArrayList<TableTypePresenter.TabItem>()
        val entries = buildTableTypeEntries()
        for ((i, entry) in entries.withIndex()) {
            items.add(TableTypePresenter.TabItem(entry.first, false, entry.second, i == selectedIndex, entry.third))
        }
        notifyDataSetChanged()
    }


    /**
     * Copies the list before it may grow, so the added Fish Prawn Crab entry does not change the
     * tapped tab's own tableTypes list. The current subject value must exist and both lists must
     * be non-empty, since the value is read with !! and element 0 is indexed. Only the first types
     * are compared. With the hall at [Sicbo, FishPrawnCrab], tapping the Sicbo tab sends nothing.
     * Tapping Roulette then sends [Roulette], and tapping Sicbo after that sends [Sicbo,
     * FishPrawnCrab].
     */
    private fun publishTableTypes(list: ArrayList<TableType>){
        val tableTypes = list.clone() as ArrayList<TableType>
        val stateValue =
                UIStateHall.instance.hallTableTypes.value!!
        if (stateValue[0] != tableTypes[0]) {
                // the Sicbo tab also brings in the Fish Prawn Crab tables
                if(tableTypes[0] == TableType.Sicbo){
                    tableTypes.add(TableType.FishPrawnCrab)
                    UIStateHall.instance.hallTableTypes
                            .onNext(tableTypes)
                }else{
                    UIStateHall.instance.hallTableTypes
                            .onNext(tableTypes)
                }


        }
    }

    /**
     * Builds one entry for each game type that has at least one table in GameUseCase, in the fixed
     * order of the checks below. Each entry holds the id string, the localized name and a
     * one-element type list. The ids go through TableType.fromId with !!, so an id it cannot
     * resolve throws. Every call queries GameUseCase again for each type, so the result can differ
     * between calls as tables come and go.
     */
    fun buildTableTypeEntries(): List<Triple<String, String, ArrayList<TableType>>> {
        val mTableTypeEntries = ArrayList<Triple<String, String, ArrayList<TableType>>>()

        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3310")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3310", context.getString(R.string.zenlarel_name), arrayListOf(TableType.Zenlarel))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3311")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3311", context.getString(R.string.dragon_tiger_name), arrayListOf(TableType.DragonTiger))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3312")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3312", context.getString(R.string.sicbo_name), arrayListOf(TableType.Sicbo))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3313")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3313", context.getString(R.string.roulette_name), arrayListOf(TableType.Roulette))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3316")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3316", context.getString(R.string.sedie_name), arrayListOf(TableType.Sedie))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3317")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3317", context.getString(R.string.fantan_name), arrayListOf(TableType.Fantan))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3315")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3315", context.getString(R.string.bull_name), arrayListOf(TableType.BullBull))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3319")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3319", context.getString(R.string.three_card_poker_name), arrayListOf(TableType.ThreeCard))
        }
        if(GameUseCase.instance.tablesOf(
                    tableType = TableType.fromId("3314")!!,
                    tableTypeComparator = TableOrderComparator()
            ).size != 0) {
            mTableTypeEntries += Triple("3314", context.getString(R.string.three_face_name), arrayListOf(TableType.ThreeFace))
        }

        if(GameUseCase.instance.tablesOf(
                        tableType = TableType.fromId("3331")!!,
                        tableTypeComparator = TableOrderComparator()
                ).size != 0) {
            mTableTypeEntries += Triple("3331", context.getString(R.string.fenrevex_name), arrayListOf(TableType.Fenrevex))
        }
        return mTableTypeEntries
    }




    /**
     * Recomputes the entries instead of reading items, so it reflects the tables available now. It
     * scans every entry and keeps the last one whose id tag equals s, and it returns 0 when
     * nothing matches. Example: with entries for ids 3310, 3312 and 3313, s = 3312 gives 1 and s =
     * 3311 gives 0.
     */
    fun indexOfTableType(s: String): Int {
        val entries = buildTableTypeEntries()
        var mIndex = 0
        for ((i, e) in entries.withIndex()) {
            if (e.first == s) {
                mIndex = i
            }
        }
        return mIndex
    }

    /**
     * Binds only TableTypeHolder, the one type that onCreateViewHolder returns. It then requests a
     * layout because the text and the selection marks can change the tab's size.
     */
    override fun onBindViewHolder(holder: TableTypeBaseHolder<*>, i: Int) {
        when (holder) {
            is TableTypeHolder -> {
                holder.bind(items[i], i)
                holder.itemView.requestLayout()
            }
        }
    }

}
