/*
 * Shows the options of one table type as a row of tabs in a RecyclerView and turns a tap into a
 * new option value in the hall state. loadOptions records the table type and fills the options
 * list from TableGroupCache. A tap then passes the debounce in onCreateViewHolder, and
 * selectOption pushes the tapped item's index into the UIStateHall subject for the recorded type.
 * The adapter then moves its own selection mark and rebinds every row. The options list is shared
 * by binding and click handling, so loadOptions has to run before taps can publish anything.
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
import app.game.base.UIStateHall
import app.game.result.TableGroupCache
import app.session2.DisposeManager
import app.util.listen
import com.rd7.xbb_game.R
import app.zenlarel.TableType

class BetOptionAdapter(val context: Context) : RecyclerView.Adapter<BetOptionAdapter.BetOptionBaseHolder<*>>() {
    private val disposables = DisposeManager.newActiveBag()
    /**
     * Time of the last accepted tap on the elapsedRealtime clock, which does not jump with
     * wall-clock changes. It starts at creation time, so a tap within 500 ms of constructing the
     * adapter is ignored too.
     */
    private var lastClickTime = SystemClock.elapsedRealtime()
    /**
     * Public and replaced wholesale by loadOptions. Positions in it are the adapter positions used
     * by binding and by the click handler.
     */
    var options: ArrayList<BetSelectPresenter.Item> = ArrayList()
    /**
     * Null until loadOptions runs. While it is null, selectOption falls to its empty else branch,
     * so taps only move the local selection mark.
     */
    private var tableType: TableType? = null

    abstract class BetOptionBaseHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class BetOptionHolder(view: View) : BetOptionBaseHolder<BetSelectPresenter.Item>(view) {
        val rootView: View = view

        val iconNew = view.findViewById<ImageView>(R.id.icon_new)
        val content: TextView = rootView.findViewById<TextView>(R.id.tabContent)!!

        /**
         * Each branch writes every property it touches in both states, because a recycled holder
         * still shows the last row it was bound to. The icon follows isEnabled, the text color is
         * the same for every row, and only the selected row gets the border drawable.
         */
        fun bind(data: BetSelectPresenter.Item, position: Int) {
            iconNew.visibility = if (data.isEnabled) View.VISIBLE else View.GONE

            content.text = data.name
            content.setTextColor(context.resources.getColor(R.color.hall_tabbar1_normal_text_color_other))

            if (data.isSelected) {
                content.setBackgroundResource(R.drawable.xbb_hall_tab2_border)
            } else {
                // Zero is a fully transparent color, which removes a border left by an earlier
                // selected row.
                content.setBackgroundColor(0)
            }

        }
    }

    override fun getItemCount():Int {
        return options.count()
    }
    /**
     * Releases the disposable bag once the list stops using this adapter.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetOptionBaseHolder<*> {
        val rcItemView = LayoutInflater.from(context).inflate(R.layout.hall_tab2_item, parent, false)
        val holder = BetOptionHolder(rcItemView)

        // Runs for each tap on this holder with its current adapter position, and -1,
        // RecyclerView's NO_POSITION, is dropped. Only accepted taps move lastClickTime. Example:
        // taps at 1000 ms and 1300 ms keep only the first, since 300 < 500, and a third tap at
        // 1600 ms is accepted because 600 ≥ 500.
        holder.listen { position, _ ->
            if (position == -1) return@listen
            // ignore clicks that follow the previous one within 500 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) return@listen
            lastClickTime = SystemClock.elapsedRealtime()

            // Publishes the item's index field rather than its adapter position. Every item's
            // isSelected is then rewritten so that only the tapped row is marked.
            selectOption(options[position].index)

            for ((i, item) in options.withIndex()) {
                item.isSelected = i == position
            }

            // A full rebind is used because both the old and the new selected rows have to redraw.
            notifyDataSetChanged()
        }

        return holder
    }

    /**
     * Rebuilds the list from scratch for the given type and marks the entry at selectedIndex as
     * selected. An index outside the entry range leaves no row selected. Each cache entry is a
     * triple whose parts are passed to the Item constructor in the order third, second, then
     * first.
     */
    fun loadOptions(tableType: TableType, selectedIndex: Int) {
        this.tableType = tableType
        options = ArrayList<BetSelectPresenter.Item>()
        val entries = TableGroupCache.instance.buildTableOptions(tableType)
        for ((i, entry) in entries.withIndex()) {
            options.add(BetSelectPresenter.Item(entry.third, entry.second, i == selectedIndex, entry.first))
        }
        notifyDataSetChanged()
    }


    /**
     * Writes i to the option subject that matches the recorded table type, but only when its
     * current value is null or different. Re-tapping the selected option therefore emits nothing
     * to subscribers. Types without a branch here, and a null tableType, do nothing.
     */
    private fun selectOption(i: Int) {
        when (tableType) {
            TableType.Zenlarel -> {
                val stateValue = UIStateHall.instance.zenlarelOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.zenlarelOption
                            .onNext(i)
                }
            }
            TableType.DragonTiger -> {
                val stateValue = UIStateHall.instance.dragonTigerOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.dragonTigerOption
                            .onNext(i)
                }
            }
            TableType.Sicbo -> {
                val stateValue = UIStateHall.instance.sicboOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.sicboOption
                            .onNext(i)
                }
            }
            TableType.Roulette -> {
                val stateValue = UIStateHall.instance.rouletteOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.rouletteOption
                            .onNext(i)
                }
            }
            TableType.BullBull -> {
                val stateValue = UIStateHall.instance.bullBullOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.bullBullOption
                            .onNext(i)
                }
            }
            TableType.Sedie -> {
                val stateValue = UIStateHall.instance.sedieOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.sedieOption
                            .onNext(i)
                }
            }
            TableType.Fantan -> {
                val stateValue = UIStateHall.instance.fantanOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.fantanOption
                            .onNext(i)
                }
            }
            TableType.FishPrawnCrab -> {
                val stateValue = UIStateHall.instance.fishPrawnCrabOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.fishPrawnCrabOption
                            .onNext(i)
                }
            }
            TableType.ThreeCard -> {
                val stateValue = UIStateHall.instance.threeCardOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.threeCardOption
                            .onNext(i)
                }
            }
            TableType.ThreeFace -> {
                val stateValue = UIStateHall.instance.threeFaceOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.threeFaceOption
                            .onNext(i)
                }
            }
            TableType.Fenrevex -> {
                val stateValue = UIStateHall.instance.fenrevexOption
                        .value
                if (stateValue == null || stateValue != i) {
                    UIStateHall.instance.fenrevexOption
                            .onNext(i)
                }
            }
            else -> {}
        }
    }




    /**
     * onCreateViewHolder only returns BetOptionHolder, so other holder types are skipped.
     * requestLayout asks for a new layout pass after the text and background change.
     */
    override fun onBindViewHolder(holder: BetOptionBaseHolder<*>, i: Int) {
        when (holder) {
            is BetOptionHolder -> {
                holder.bind(options[i], i)
                holder.itemView.requestLayout()
            }
        }
    }
}
