/*
 * Turns a table's countdown, result and history streams into betting-phase signals for one round.
 * Call bind first: it drops earlier subscriptions and wires each source to the public subjects.
 * The isActive and isBetLocked flags are shared between those subscriptions. The countdown opens
 * betting once per countdown and closes it at zero. A non-empty result whose first history entry
 * has a seed is reported at once through resultEvents, and also through caseSubject, which is held
 * back 3.5 seconds when the round was seen running.
 */
package app.dice.round2

import android.os.Build
import androidx.annotation.RequiresApi
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.game.live.data.CardInfo
import audio.SoundEffect
import audio.SoundManager
import app.game.base.BagOwnerViewModel
import app.zenlarel.GameState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class BetFlowViewModel : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    /**
     * True once the table is past the waiting phase, or once a countdown has been seen with no
     * result yet; it decides whether caseSubject is delayed and is sent with each resultEvents
     * item.
     */
    private var isActive = false

    /**
     * Set when betting has been enabled for the current countdown, so later ticks don't emit true
     * again; cleared when the countdown reaches zero.
     */
    private var isBetLocked = false

    /**
     * Each item pairs the newest history entry with the isActive value at the moment the result
     * arrived.
     */
    val resultEvents = PublishSubject.create<Pair<CardInfo, Boolean>>()

    val caseSubject: BehaviorSubject<CardInfo> = BehaviorSubject.create()

    private val betOpenSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Starts false, so subscribers see betting closed until a countdown of at least one second
     * arrives.
     */
    val bettingEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    var beginSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private set

    override fun playSound(c: SoundManager?, sound: SoundEffect) {
        super.playSound(c, sound)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel) {
        // Clear bag
        bag.clear()
        // Reset first so that rebinding to a table with no status value yet counts as not active.
        isActive = false
        case.gameStatus().value?.let { gameStatus ->
            isActive = (gameStatus.phase != GameState.Waiting.value)
        }

        case.time.beginAt
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Any emission of beginAt counts; its value is not read.
                beginSubject.onNext(true)
            }
            .addTo(bag)

        // combineLatest waits until both sources have emitted once, then re-checks on each change;
        // for example (false, 12) passes the filter, while (true, 12) and (false, 0) do not.
        Observables.combineLatest(case.result.map { it.isNotEmpty() }, case.time.remainderTime)
            .filter(ActiveTimeFilter)
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                isActive = true
                betOpenSubject.onNext(true)
            }
            .addTo(bag)

        case.time.remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(ExpiredTimeFilter)
            .subscribeBy {
                // Closes betting and clears the lock so the next countdown can open it again.
                bettingEnabledSubject.onNext(false)
                isBetLocked = false
            }.addTo(bag)

        Observables.combineLatest(case.time.beginAt, case.time.remainderTime)
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                // Example: ticks 10, 9, 8 emit true only at 10; a tick of 0 clears the lock
                // through the expiry subscription, so the next countdown's first positive tick
                // opens betting again.
                if (it.second >= 1 && !isBetLocked){
                    bettingEnabledSubject.onNext(true)
                    isBetLocked = true
                }
            }.addTo(bag)

        // The filter order matters: the seed check calls first(), which throws on an empty list,
        // so it must run after the non-empty check.
        Observables.combineLatest(case.dataStore.fantanHistory, case.result.map { it.isNotEmpty() })
            .filter(BetFlagSelector)
            .filter(HasCasesFilter)
            .filter(CaseNameFilter)
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                resultEvents.onNext(Pair(it.first.first(), isActive))
            }.addTo(bag)

        Observables.combineLatest(case.dataStore.fantanHistory, case.result.map { it.isNotEmpty() })
            .filter(ResultFlagSelector)
            .filter(NonEmptyListFilter)
            .filter(NamedCaseFilter)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // isActive is read when each item arrives, so during a live round the entry
                // reaches caseSubject 3500 ms after the result, while on a bind into a finished
                // round it passes straight through.
                if (isActive) {
                    Observable.just(it)
                            .delay(3500, TimeUnit.MILLISECONDS)
                } else {
                    Observable.just(it)
                }
            }
            .subscribeBy {
                caseSubject.onNext(it.first.first())
            }.addTo(bag)
    }

    /**
     * Passes only when the mapped result flag is true, meaning the result list is non-empty.
     */
    object BetFlagSelector : Predicate<Pair<ArrayList<CardInfo>, Boolean>> {
        override fun test(it: Pair<ArrayList<CardInfo>, Boolean>): Boolean = it.second
    }

    object ResultFlagSelector : Predicate<Pair<ArrayList<CardInfo>, Boolean>> {
        override fun test(it: Pair<ArrayList<CardInfo>, Boolean>): Boolean = it.second
    }

    object NonEmptyListFilter : Predicate<Pair<ArrayList<CardInfo>, Boolean>> {
        override fun test(it: Pair<ArrayList<CardInfo>, Boolean>): Boolean = it.first.isNotEmpty()
    }

    object HasCasesFilter : Predicate<Pair<ArrayList<CardInfo>, Boolean>> {
        override fun test(it: Pair<ArrayList<CardInfo>, Boolean>): Boolean = it.first.isNotEmpty()
    }

    object NamedCaseFilter : Predicate<Pair<ArrayList<CardInfo>, Boolean>> {
        /**
         * Calls first(), so it only works on lists already checked to be non-empty.
         */
        override fun test(it: Pair<ArrayList<CardInfo>, Boolean>): Boolean = it.first.first().seed.isNotEmpty()
    }

    object CaseNameFilter : Predicate<Pair<ArrayList<CardInfo>, Boolean>> {
        override fun test(it: Pair<ArrayList<CardInfo>, Boolean>): Boolean = it.first.first().seed.isNotEmpty()
    }

    /**
     * Passes while no result exists and the countdown is above zero.
     */
    object ActiveTimeFilter : Predicate<Pair<Boolean, Int>> {
        override fun test(it: Pair<Boolean, Int>): Boolean = !it.first && it.second > 0
    }

    object ExpiredTimeFilter : Predicate<Int> {
        override fun test(it: Int): Boolean = it <= 0
    }
}
