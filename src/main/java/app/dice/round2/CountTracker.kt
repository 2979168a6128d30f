/*
 * Binds to a table model and republishes its disc updates and a next-count value through behavior
 * subjects, so late subscribers still get the latest value. Each bind clears the earlier
 * subscriptions before subscribing again, so only the most recent table feeds the subjects.
 */
package app.dice.round2

import android.os.Build
import androidx.annotation.RequiresApi
import app.zenlarel.DiscState
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import model.api.MessageSender

class CountTracker : BagOwnerViewModel {

    private val disposables = DisposeManager.newPendingBag()
    val itemSubject = BehaviorSubject.create<DiscState>()
    val countSubject = BehaviorSubject.create<Int>()

    override val bag: CompositeDisposable
        get() = disposables

    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel) {
        // Disposes the subscriptions from an earlier bind, so values from two tables never
        // interleave in the subjects.
        bag.clear()
        MessageSender.send(case.dataStore, case.tableCode, case.tableType, true)
        case.disc
                .subscribeOn(Schedulers.io())
                .subscribeBy { itemSubject.onNext(it) }
                .addTo(bag)
        // Next count is the first disc's serial plus one, or 0 when there is none
        Observables
                .combineLatest(case.result.map { it.isNotEmpty() }, case.dataStore.sedieHistory)
                .filter(NotWaitingFilter)
                .subscribeOn(Schedulers.io())
                .subscribeBy {
                    // Reached only while the result list is empty; a first serial of 7 publishes
                    // 8, and that serial must be non-null.
                    if (it.second.size != 0) {
                        val item = it.second.first()
                        countSubject.onNext(item.serial!! + 1)
                    } else {
                        countSubject.onNext(0);
                    }
                }.addTo(bag)
    }

}
