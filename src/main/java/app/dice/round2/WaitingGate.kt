/*
 * Tracks a flag for the round and publishes the newest disc from the history paired with it while
 * a result is present. The flag is seeded from the current game status, then set true once the
 * result is empty and remaining time is positive. Both pipelines share the flag, so each pair
 * carries the value last written before it is sent. The emptiness check runs before the seed
 * check, which reads the list's first disc.
 */
package app.dice.round2

import android.os.Build
import androidx.annotation.RequiresApi
import app.zenlarel.DiscState
import app.zenlarel.GameState
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class WaitingGate : BagOwnerViewModel {

    private var waiting = false
    private val disposables = DisposeManager.newPendingBag()
    /**
     * A PublishSubject, so subscribers receive only the pairs emitted after they subscribe.
     */
    val pairSubject = PublishSubject.create<Pair<DiscState, Boolean>>()
    override val bag: CompositeDisposable
        get() = disposables

    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel) {
        bag.clear()
        waiting = false
        // The flag starts set when the current status is anything but Waiting
        case.gameStatus().value?.let { waiting = it.value != GameState.Waiting.value }

        // Sets the flag once the result is empty and remaining time is positive, such as (false,
        // 4); only the next bind clears it.
        Observables
                .combineLatest(case.result.map { it.isNotEmpty() }, case.time.remainderTime)
                .filter(WaitCountFilter)
                .subscribeOn(Schedulers.io())
                .subscribeBy { waiting = true }
                .addTo(bag)

        // Publishes the first disc together with the current flag
        Observables
                .combineLatest(case.dataStore.sedieHistory, case.result.map { it.isNotEmpty() })
                .filter(WaitSelector)
                .filter(WaitNonEmptyFilter)
                .filter(WaitNonBlankFilter)
                .subscribeOn(Schedulers.io())
                .subscribeBy { pairSubject.onNext(it.first.first() to waiting) }
                .addTo(bag)
    }

}
