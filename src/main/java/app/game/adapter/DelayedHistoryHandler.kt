package app.game.adapter

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.game.live.data.DiceRoll
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Handles table history data with a delay setting.
 *
 * This handler:
 * - Fetches historical game data
 * - Calculates a delay from the last history entry
 * - Emits data through a subject
 *
 * Responsibilities:
 * - Load historical game data
 * - Emit the current case and history through BehaviorSubjects
 * - Manage subscription lifecycle
 *
 * @see BagOwnerViewModel for handler interface
 */
class DelayedHistoryHandler : BagOwnerViewModel {

    /**
     * Cleared on each handle call so only the latest case's history subscription is live.
     */
    private val disposables: CompositeDisposable = DisposeManager.newPendingBag()

    /**
     * The case is emitted at once, ahead of any history for it.
     */
    val caseSubject = BehaviorSubject.create<GameTableModel>()
    val historySubject = BehaviorSubject.create<ArrayList<DiceRoll>>()

    /**
     * 3500 ms, that is 3.5 seconds.
     */
    private val delayMillis: Long = 3500L

    override val bag: CompositeDisposable
        get() = disposables

    override fun bind(case: GameTableModel) {
        onPosition(case.tableId)

        disposables.apply {
            clear()

            caseSubject.onNext(
                case
            )

            // Written by doOnNext below for every history list.
            var delay = 0L

            // Each emitted list must be non-empty, because doOnNext reads its last entry: an
            // untagged last entry records 0, a tagged one records delayMillis.
            val historyObservable = case.dataStore.fishPrawnHistory
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Calculate delay based on last result
                    delay = if (it[it.size - 1].seed.isEmpty()) 0L else delayMillis
                }
                .concatMapEager { Observable.just(it).delay(delay, TimeUnit.MILLISECONDS) }
                .observeOn(Schedulers.io())

            historyObservable.subscribeBy(
                onNext = {
                    historySubject.onNext(it)
                }
            ).addTo(this)
        }
    }
}
