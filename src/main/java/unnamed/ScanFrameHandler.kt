/*
 * Derives three flags for a bound table: bet-enabled state, a close signal that compares the bet
 * detail length and the max round with the current round, and the shuffle reminder. Each flag is
 * written to a subject from io-thread subscriptions held in one bag, which bind empties before
 * subscribing again.
 */
package unnamed

import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ScanFrameHandler : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val caseSubject: BehaviorSubject<GameTableModel> = BehaviorSubject.create()
    /**
     * Starts false and mirrors TableManager's betEnabled once the handler is bound.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Both start false, so subscribers get a value before bind.
     */
    val closeSignalSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val reminderSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun bind(case: GameTableModel) {

        // Clearing first cancels the previous table's subscriptions before new ones are added.
        bag.clear()
        setLevel(case.level)
        caseSubject.onNext(case)
        val loadingDisposable =
            TableManager.instance.betEnabled
                .subscribeOn(Schedulers.io()).subscribeBy(onNext = {
                    loadingSubject.onNext(it)
                })
        loadingDisposable.addTo(bag)

        val closeDisposable =
            Observables.combineLatest(
                case.bet.betDetail.map { it.length() },
                case.shoeInfo.roundInfo.currentRound,
                case.shoeInfo.roundInfo.roundLimit.map { it.maxRound }
            ).subscribeOn(Schedulers.io()).subscribeBy(onNext = { s ->
                s.third?.let {
                    // A missing max round, or a max round of -1, always yields false.
                    if (it != -1) {
                        // With current round 4, c is 6 and e is 7: detail length 6 gives true;
                        // length 3 with max round 8 gives true, and with max round 7 gives false.
                        val c = s.second + 2
                        val e = s.second + 3
                        if (s.first >= c) closeSignalSubject.onNext(true)
                        else {
                            if (it > e) closeSignalSubject.onNext(true)
                            else closeSignalSubject.onNext(false)
                        }
                    } else closeSignalSubject.onNext(false)
                } ?: closeSignalSubject.onNext(false)
            })
        closeDisposable.addTo(bag)

        // Forwards the table's shuffle flag unchanged.
        val reminderDisposable =
            case.shuffle
                .subscribeOn(Schedulers.io())
                .subscribeBy(onNext = {
                    reminderSubject.onNext(it)
                })
        reminderDisposable.addTo(bag)
    }

    override fun setLevel(level: Int) {

    }


}
