package brinevo.mvvm.lobby.xbbHallRecycleView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.base.BagOwner
import app.game.result.GameTableModel
import app.zenlarel.TableType
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

/**
 * Rows of the hall list: table name, round status with the seconds left to bet, and whether the
 * table is under maintenance or closed. Each row follows its table's pushes while shown.
 */
class XbbNewHallAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<XbbNewHallAdapter.Row>() {
    private var tables: List<GameTableModel> = listOf()
    /** Whether the good-road (brareRen) ordering is on; set from UIStateHall by the hall. */
    var brareRenSort = false
        private set

    fun setTables(list: List<GameTableModel>) {
        tables = list
    }

    fun setBrareRenSort(on: Boolean) {
        brareRenSort = on
    }

    fun release() {
        tables = listOf()
    }

    override fun getItemCount(): Int = tables.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_xbb_hall_table, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.bind(tables[position], onClick)
    }

    override fun onViewRecycled(holder: Row) {
        holder.bag.clear()
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val bag = CompositeDisposable()
        private val name: TextView = view.findViewById(R.id.hall_table_name)
        private val state: TextView = view.findViewById(R.id.hall_table_status)
        private val road: View = view.findViewById(R.id.hall_table_road)
        private val bullRoad: View = view.findViewById(R.id.hall_table_bull_road)
        private val threeCardRoad: View = view.findViewById(R.id.hall_table_three_card_road)
        private val fenrevexRoad: View = view.findViewById(R.id.hall_table_fenrevex_road)
        private val sedieRoad: View = view.findViewById(R.id.hall_table_sedie_road)

        fun bind(table: GameTableModel, onClick: (Int) -> Unit) {
            bag.clear()
            itemView.setOnClickListener { onClick(table.tableId) }
            table.tableName.observeOn(AndroidSchedulers.mainThread())
                .subscribe { name.text = it }.addTo(bag)
            Observables.combineLatest(table.status, table.remainingTime, table.observeEnabled(), table.observeReady()) { status, time, maintaining, closed ->
                when {
                    maintaining -> itemView.context.getString(R.string.hall_table_maintain)
                    closed -> itemView.context.getString(R.string.hall_table_closed)
                    time > 0 -> "${status.name} $time"
                    else -> status.name
                }
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe { state.text = it }.addTo(bag)
            // Baccarat and Dragon Tiger rows show the table's big road with its good-road label.
            val zenlarelRoad = table.gameContent == TableType.Zenlarel || table.gameContent == TableType.DragonTiger
            road.visibility = if (zenlarelRoad) View.VISIBLE else View.GONE
            if (zenlarelRoad) (road as BagOwner).viewModel.bind(table)
            // Bull-Bull rows show the last rounds' hands, Three-Card rows their big road, Pai-Gow rows the shuffle notice,
            // Sedie rows their big road with the three derived roads.
            for ((view, type) in listOf(bullRoad to TableType.BullBull, threeCardRoad to TableType.ThreeCard, fenrevexRoad to TableType.Fenrevex, sedieRoad to TableType.Sedie)) {
                view.visibility = if (table.gameContent == type) View.VISIBLE else View.GONE
                if (table.gameContent == type) (view as BagOwner).viewModel.bind(table)
            }
        }
    }
}
