package app.dice.round2

import app.zenlarel.DiscState
import app.game.base.BagOwner2
import app.game.result.GameTableModel
import app.session2.DisposeManager
import b0.d.f0.Observables
import b0.d.f0.addTo
import b0.d.f0.subscribeBy
import b0.d.g0.Schedulers
import b0.d.h0.BehaviorSubject
import b0.d.y.b.AndroidSchedulers

class DiscCountdownPresenter : BagOwner2 {
    override val bag = DisposeManager.newPendingBag()

    /**
     * Starts at false, so showDisc.value is set before the hide filter reads it.
     */
    var showDisc = BehaviorSubject.createDefault(false)
    var discState = DiscState(0)

    override fun bind(case: GameTableModel) {
        // Seeds the state from the current disc before any update arrives.
        discState = case.currentDisc

        bag.a()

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
