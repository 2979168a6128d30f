/*
 * Binds to a table model and republishes its sicbo dice results, a next-count value and shuffle
 * flags through behavior subjects. A separate pipeline sets dispatching to true after a result
 * emission is followed by a positive remaining time, and until then each result emission starts a
 * new wait. Each bind resets dispatching and clears earlier subscriptions before subscribing
 * again.
 */
package app.dice.round2

import android.os.Build
import androidx.annotation.RequiresApi
import app.zenlarel.SicboDices
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import model.api.MessageSender

class DiceRound : BagOwnerViewModel {

    /**
     * Read by the filter at emission time, so once it is true every later result emission is
     * dropped until the next bind.
     */
    var dispatching = false
    private val disposables = DisposeManager.newPendingBag()
    val diceSubject = BehaviorSubject.create<SicboDices>()
    val countSubject = BehaviorSubject.create<Int>()
    val flagSubject = BehaviorSubject.create<Boolean>()
    override val bag: CompositeDisposable
        get() = disposables

    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel) {
        dispatching = false
        bag.clear()
        MessageSender.send(case.dataStore, case.tableCode, case.tableType, true)
        // Sets the flag once a positive round count follows a result
        case
                .result.map { it.isNotEmpty() }
                .filter(object : Predicate<Boolean> {
                    // Evaluated when each result emission arrives, not when its inner wait ends,
                    // so several waits can be in flight before dispatching turns true.
                    override fun test(it: Boolean): Boolean =
                            !dispatching
                })
                .flatMap(FlagCountMapper(case))
                .subscribeOn(Schedulers.io())
                .subscribeBy { dispatching = true }
                .addTo(bag)
        case.sicboResult
                .subscribeOn(Schedulers.io())
                .subscribeBy { diceSubject.onNext(it) }
                .addTo(bag)
        // Next count is the first entry's serial plus one, or 0 when there is none
        Observables
                .combineLatest(case.result.map { it.isNotEmpty() }, case.dataStore.sicboHistory)
                .filter(NotDispatchingFilter)
                .subscribeOn(Schedulers.io())
                .subscribeBy {
                    // Reached only while the result list is empty; a first serial of 3 publishes
                    // 4, and that serial must be non-null.
                    if (it.second.size != 0) {
                        val item = it.second.first()
                        countSubject.onNext(item.serial!! + 1)
                    } else {
                        countSubject.onNext(0);
                    }
                }.addTo(bag)
        case.shuffle
                .subscribeOn(Schedulers.io())
                .subscribeBy { flagSubject.onNext(it) }
                .addTo(bag)
    }

}
