/*
 * Relays a game table model's streams into BehaviorSubjects for a view: channel results, round
 * start, countdown, result presence, the latest road-map win flags and whether betting is enabled.
 * bind clears the bag first and adds each new subscription to it, so only the latest table feeds
 * the subjects. Every relay except the enabled one delivers on the main thread.
 */
package game.bullpoker.presenter

import app.zenlarel.BullBullResult
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BullPokerPresenter : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    val pokerSubject = BehaviorSubject.create<BullBullResult>()
    val resultSubject = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Becomes true on each round-start event; nothing in this class sets it back to false.
     */
    var readySubject = BehaviorSubject.createDefault<Boolean>(false)
    val enabledSubject = BehaviorSubject.createDefault<Boolean>(false)
    val remainderSubject = BehaviorSubject.create<Int>()
    /**
     * Win flags of players 1, 2 and 3 from the newest road-map entry.
     */
    val roadMapSubject = BehaviorSubject.create<Triple<Boolean, Boolean, Boolean>>()
    val soundSubject = BehaviorSubject.createDefault<Boolean>(false)

    override fun setLevel(seat: Int) {
    }

    override fun bind(case: GameTableModel) {
        setLevel(case.level)
        bag.clear()
        case.getChannel().bullBullSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { result ->
            pokerSubject.onNext(result)
        }.addTo(bag)
        case.time.beginAt.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            readySubject.onNext(true)
        }.addTo(bag)
        case.time.remainderTime.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { time ->
            remainderSubject.onNext(time)
        }.addTo(bag)
        // True whenever the result collection holds at least one item, false when it is empty.
        case.result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { connected ->
            resultSubject.onNext(connected.isNotEmpty())
        }.addTo(bag)
        // An empty road map sends nothing, so the previous triple stays current.
        case.roadMap.observeBullBullRoadMap().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { roadMap ->
            if (roadMap.size > 0) roadMapSubject.onNext(Triple(roadMap.last().player1Win, roadMap.last().player2Win, roadMap.last().player3Win))
        }.addTo(bag)

        // betting stays disabled while the table reports true, otherwise it follows the hall state
        Observables.combineLatest(case.observeEnabled(), TableState.instance.betEnabled).subscribeOn(Schedulers.io()).subscribeBy { it ->
            if (it.first) {
                this.enabledSubject.onNext(false)
            } else {
                this.enabledSubject.onNext(it.second)
            }
        }.addTo(bag)
    }
}
