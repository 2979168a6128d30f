package app.game.adapter

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.game.live.data.DiceRoll
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Handles table history data for tables.
 *
 * This handler:
 * - Fetches historical game data from tables
 * - Emits data through a subject
 *
 * Responsibilities:
 * - Load historical game data
 * - Emit history through BehaviorSubject
 * - Manage subscription lifecycle
 *
 * @see BagOwnerViewModel for handler interface
 */
class TableHistoryHandler : BagOwnerViewModel {

    /**
     * The bag comes from DisposeManager, which tracks it for disposal; this class only clears it.
     */
    private val disposables: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * A BehaviorSubject replays the latest history to each new subscriber, so a late screen still
     * gets the current list.
     */
    val historySubject = BehaviorSubject.create<ArrayList<DiceRoll>>()

    override val bag: CompositeDisposable
        get() = disposables

    override fun bind(case: GameTableModel) {
        onPosition(case.tableId)

        disposables.apply {
            // clear() drops the previous table's subscription but keeps the bag usable for the new
            // one, so only one table's history feeds the subject.
            clear()
            val historyObservable = case.dataStore.fishPrawnHistory
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

            // Values arrive on an io thread; UI subscribers must switch to the main thread
            // themselves.
            historyObservable.subscribeBy(
                onNext = {
                    historySubject.onNext(it)
                }
            ).addTo(this)
        }
    }
}
