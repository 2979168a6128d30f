/*
 * Follows the table the game screen shows and publishes its display texts. At construction it
 * subscribes to UIState_game's currentTable, skips repeats of the same model, and calls bind for
 * each new table on the main thread. bind publishes the table's tableNameTw value, or an empty
 * string when that is null. It also publishes the group name that TableGroupCache returns for the
 * table's groupId and the configured title.
 */
package game.state

import app.game.base.BagOwnerViewModel
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.game.result.TableGroupCache
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class GameStatePresenter : BagOwnerViewModel {

    private val disposables = DisposeManager.newPendingBag()

    val tableNameSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val displaySubject: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        disposables.clear()
        UIState_game.instance.currentTable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribeBy(onNext = { bind(it) })
            .addTo(disposables)
    }

    override val bag: CompositeDisposable
        get() = disposables

    override fun bind(case: GameTableModel) {
        val tableDisplayName: String = TableGroupCache.instance.getGroupName(case.groupId, LiveConfigManager.instance.title)

        tableNameSubject.onNext(formatTableName(case = case))
        displaySubject.onNext(tableDisplayName)
    }

    fun formatTableName(case: GameTableModel): String {
        val tableNameTw: String? = case.tableNameTw().value
        val message = "tableNameTw : $tableNameTw"
        return tableNameTw ?: ""
    }
}
