package brinevo.mvvm.lobby.xbbHallRecycleView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.game.base.UIStateHall
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The hall's table list: one row per table the game server listed (GameUseCase), in the server's
 * order, of the game types the hall tab picked (the list follows a tab or group change). A row click hands
 * the table id to onTableClick (the hall enters that table).
 */
class XbbNewHallRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    val viewModel = XbbNewHallViewModel()
    var onTableClick: ((Int) -> Unit)? = null
    private val bag = CompositeDisposable()

    /** Takes the current table list; the adapter is set on the first call. */
    fun refreshTables() {
        viewModel.loadTables { onTableClick?.invoke(it) }
        if (adapter == null) {
            adapter = viewModel.adapter
            UIStateHall.instance.hallTableTypes.skip(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshTables(); adapter?.notifyDataSetChanged() }.addTo(bag)
            Observable.merge(UIStateHall.instance.groupSelects.values.map { it.skip(1) }).observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshTables(); adapter?.notifyDataSetChanged() }.addTo(bag)
        }
    }

    fun release() {
        bag.clear()
        viewModel.adapter?.release()
        adapter = null
    }
}
