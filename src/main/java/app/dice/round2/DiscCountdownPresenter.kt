/*
 * Tracks whether a disc result should be shown. Each ready disc state from the table model is
 * stored in discState and raises showDisc, and a later positive remaining time lowers it again.
 * Both subscriptions deliver on the main thread and are held in bag.
 */
package app.dice.round2

import app.zenlarel.DiscState
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers

class DiscCountdownPresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    var showDisc = BehaviorSubject.createDefault(false)
    var discState = DiscState(0)

    override fun bind(case: GameTableModel) {
        // Seeds discState from the table's current disc so it holds a value even before a ready
        // disc arrives. showDisc is not reset here and keeps its previous value.
        discState = case.currentDisc

        bag.clear()

        super.bind(case)

        case.disc
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(ReadyFilter)
            .subscribeBy(onNext = {
                discState = it
                showDisc.onNext(true)
            })
            .addTo(bag)

        // hide the disc once a new countdown is running
        Observables.combineLatest(case.time.beginAt, case.time.remainderTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.second > 0 && showDisc.value!! }
            .subscribeBy(onNext = { showDisc.onNext(false) })
            .addTo(bag)
    }

    fun onTick(i: Int) { }
}
