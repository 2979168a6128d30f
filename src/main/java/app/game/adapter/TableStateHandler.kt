package app.game.adapter

import app.game.base.BagOwnerViewModel
import app.game.base.TableState as TableManager
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Handles table loading state.
 *
 * This handler:
 * - Tracks loading status of a table
 * - Emits state changes through BehaviorSubject
 * - Manages subscription lifecycle
 *
 * Responsibilities:
 * - Subscribe to table loading state
 * - Emit state changes
 * - Clear subscriptions on new case
 *
 * @see BagOwnerViewModel for handler interface
 */
class TableStateHandler : BagOwnerViewModel {
    private val disposables: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Stays 0 until the first handle call or onPosition sets it.
     */
    private var tableId = 0

    /**
     * Starts at false, so subscribers see "not loading" before any table is handled.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override val bag: CompositeDisposable
        get() = disposables

    override fun onPosition(id: Int) {
        tableId = id
    }

    override fun bind(case: GameTableModel) {
        // This must run before the observable is built, because getLoadingState reads tableId.
        onPosition(case.tableId)
        disposables.apply {
            clear()
            // Resetting to false stops a loading flag left from the previous table from showing
            // while the new state is still on its way.
            loadingSubject.onNext(false)

            val loadingObservable = TableManager
                .instance
                .getTableSubject(tableId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            loadingObservable.subscribeBy(
                onNext = {
                    loadingSubject.onNext(it)
                }
            ).addTo(this)
        }
    }
}
