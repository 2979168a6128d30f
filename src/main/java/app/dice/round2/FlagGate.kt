/*
 * Tracks a flag for the round and publishes the newest sicbo history entry paired with it while a
 * result is present. The flag is seeded from the current game status, then set true once the
 * result is empty and remaining time is positive. Both pipelines share the flag, so each pair
 * carries whatever value the first pipeline last wrote. The emptiness check runs before the seed
 * check, because the seed check reads the list's first entry.
 */
package app.dice.round2

import android.os.Build
import androidx.annotation.RequiresApi
import app.zenlarel.GameState
import app.zenlarel.SicboDices
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class FlagGate : BagOwnerViewModel {

    private var waiting = false
    private val disposables = DisposeManager.newPendingBag()
    /**
     * A PublishSubject, so subscribers get only the pairs emitted after they subscribe.
     */
    val pairSubject = PublishSubject.create<Pair<SicboDices, Boolean>>()
    private val flagSubject = BehaviorSubject.create<Boolean>()
    override val bag: CompositeDisposable
        get() = disposables

    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel) {
        bag.clear()
        waiting = false
        // The flag starts set when the current status is anything but Waiting
        case.gameStatus().value?.let { waiting = it.value != GameState.Waiting.value }

        Observables
                .combineLatest(case.result.map { it.isNotEmpty() }, case.time.remainderTime)
                .filter(FlagCountFilter)
                .subscribeOn(Schedulers.io())
                .subscribeBy {
                    // Stays true until the next bind, which is the only place that sets it back to
                    // false.
                    waiting = true
                    flagSubject.onNext(true)
                }
                .addTo(bag)

        // Publishes the first dice entry together with the current flag
        Observables
                .combineLatest(case.dataStore.sicboHistory, case.result.map { it.isNotEmpty() })
                .filter(FlagSelector)
                .filter(FlagNonEmptyFilter)
                .filter(FlagNonBlankFilter)
                .subscribeOn(Schedulers.io())
                .subscribeBy { pairSubject.onNext(it.first.first() to waiting) }
                .addTo(bag)
    }

}
