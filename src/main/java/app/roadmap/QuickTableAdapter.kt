/*
 * Lists the tables a player can jump to from a quick-switch panel and turns a tap into a table
 * change. The list is filled once, in init, from the current table's game type and the comparator
 * order, and is never rebuilt afterwards. Each row is a TableViewHolder that shows the table's
 * name, a highlight for the current table and a logo flag, and binds a countdown and a road badge
 * to that row's table. Both selection methods share one one-second click guard. Each sends the
 * (index, tableId) pair to TableState's change stream and then sends false to close the panel.
 */
package app.roadmap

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
import app.zenlarel.TableType
import app.game.base.BagOwner
import app.game.base.UIState_game
import app.game.base.TableState
import comparator.TableOrderComparator
import app.session2.DisposeManager
import app.session2.HallManager
import bbin.mobile.xbb.application.mvvm.views.hallcountdown.QuicklyChangeTableCountDownView
import com.rd7.xbb_game.R
import app.game.result.GameUseCase
import app.game.result.GameTableModel

class QuickTableAdapter(private var context: Context) :
    RecyclerView.Adapter<QuickTableAdapter.BaseTableViewHolder<*>>() {


    /**
     * Detaching the adapter from its RecyclerView clears this bag.
     */
    private val bag = DisposeManager.newActiveBag()
    private var dataList: ArrayList<TableItem> = ArrayList()
    //最后一次点击事件 防止重复调用
    private var lastClickTime = SystemClock.elapsedRealtime()


    /**
     * Rows read all of their data from tableUseCase.
     */
    class TableItem(index: Int, val tableUseCase: GameTableModel)


    init {
        // The current table is read only once, so a later table change does not refresh which rows
        // are listed.
        val table =
            UIState_game.instance.currentTable.value
        val tableType: TableType? = table?.gameContent
        val tableIndex: Int? = table?.index
        //是IPTV模式
        val isIPTV = HallManager.cloud
        // With no current table the list stays empty. Zenlarel outside IPTV mode keeps only tables
        // with the current tableIndex, and every other case keeps all tables in comparator order.
        tableType?.let {
            GameUseCase.instance.tablesOf(
                it,
                TableOrderComparator()
            ).forEachIndexed { i, item ->
                when (tableType) {
                    TableType.Zenlarel -> {
                        if (!isIPTV) {
                            if (tableIndex != null && tableIndex == item.index) {
                                dataList.add(TableItem(i, item))
                            }
                        } else {
                            dataList.add(TableItem(i, item))
                        }
                    }
                    else -> {
                        dataList.add(TableItem(i, item))
                    }
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * The bag is cleared before the superclass handles the detach.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        bag.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTableViewHolder<*> {
        // All rows use the same small item layout, so viewType is ignored and every holder is a
        // TableViewHolder.
        return TableViewHolder(
            LayoutInflater.from(
                context
            ).inflate(R.layout.quick_chang_table_small_item, parent, false)
        )
    }

    /**
     * The click time is set to the construction time, so a call made within one second of creating
     * the adapter is also dropped. onTableSelected and selectTableAt share that time, so a tap
     * through either one blocks the other for a second.
     */
    fun onTableSelected(case: GameTableModel) {
        val currentTime = SystemClock.elapsedRealtime()
        //防止暴力点击
        if (currentTime - lastClickTime < 1000) {
            return
        }
        //最后一次点击事件=当前时间
        lastClickTime = SystemClock.elapsedRealtime()
        // The pair carries the table's index first and its tableId second. Sending false on
        // quickTableShown afterwards closes the panel.
        TableState.instance.changeTableEvents
            .onNext(
                Pair(
                    case.index,
                    case.tableId
                )
            )
        TableState.instance.quickTableShown.onNext(false)
    }

    /**
     * Selects by row position rather than by table. The click window restarts before the range
     * check, so an index past the end still blocks taps for the next second.
     */
    fun selectTableAt(index: Int) {
        //防止暴力点击
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        //最后一次点击事件=当前时间
        lastClickTime = SystemClock.elapsedRealtime()
        //index 超出桌台列表返回
        if (index >= dataList.size) {
            return
        }
        val table = dataList[index].tableUseCase
        TableState.instance.changeTableEvents
            .onNext(
                Pair(
                    table.index,
                    table.tableId
                )
            )
        TableState.instance.quickTableShown.onNext(false)
    }

    /**
     * Holders that are not TableViewHolder are left unbound.
     */
    override fun onBindViewHolder(holder: BaseTableViewHolder<*>, position: Int) {
        val d = dataList[position]
        when (holder) {
            is TableViewHolder -> {
                holder.bind(d, position)
            }
        }
    }





    /**
     * onBindViewHolder dispatches on the concrete subclass of this holder.
     */
    abstract class BaseTableViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class TableViewHolder(private val view: View) :
        BaseTableViewHolder<TableItem>(view) {

        /**
         * Views are looked up once per holder and reused on every bind as rows are recycled.
         */
        private val tableName = view.findViewById<TextView>(R.id.tv_site)
        private val bgImage = view.findViewById<ImageView>(R.id.iv_bg)
        private val logoImage = view.findViewById<ImageView>(R.id.iv_bc_logo)
        private var countDownView =
            view.findViewById<QuicklyChangeTableCountDownView>(R.id.countDown)


        /**
         * Each visual state is set in both branches, because a recycled row still carries whatever
         * the previous table left on it.
         */
        fun bind(_object: TableItem, position: Int) {
            //设置桌名
            tableName.text = _object.tableUseCase.tableName.value
            //设置中间图片
            UIState_game.instance.currentTable.value?.tableId.let {
                // The "down" image marks the row whose tableId equals the current table's. Any
                // other row gets the "up" image, and so does every row when there is no current
                // table.
                if (it == null || it != _object.tableUseCase.tableId) {
                    bgImage.setImageResource(R.drawable.quick_chang_btn_tableminimize_game_up)
                } else {
                    bgImage.setImageResource(R.drawable.quick_chang_btn_tableminimize_game_down)
                }
            }

            //设置logo
            if (_object.tableUseCase.isBlockchain) {
                logoImage.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the logo's space, so the row's layout does not shift between
                // blockchain and other tables.
                logoImage.visibility = View.INVISIBLE
            }

            //设置倒数
            countDownView.viewModel.bindTable(_object.tableUseCase)
            // The row's good-road badge follows its table.
            (view.findViewById<View>(R.id.quick_table_road) as BagOwner).viewModel.bind(_object.tableUseCase)
        }
    }


    fun setEnabledState(enable: Boolean) {

    }
}
