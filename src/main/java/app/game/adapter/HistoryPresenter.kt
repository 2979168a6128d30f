/*
 * Forwards two HandSlot list streams from the bound table's data store into BehaviorSubjects. bind
 * drops earlier subscriptions before subscribing to the new table, and the two streams run
 * independently on the io scheduler. Callers read the latest lists through the getters, and the
 * subjects replay them to late subscribers.
 */
package app.game.adapter

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.zenlarel.HandSlot

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class HistoryPresenter : BagOwnerViewModel {
    private val disposeBag = DisposeManager.newPendingBag()
    /**
     * Fed from threeFaceHeadCards.
     */
    private val playerSubject = BehaviorSubject.create<List<HandSlot>>()
    /**
     * Fed from threeFaceTailCards.
     */
    private val bankerSubject = BehaviorSubject.create<List<HandSlot>>()

    fun getBankerSubject(): BehaviorSubject<List<HandSlot>> {
        return bankerSubject
    }

    fun getPlayerSubject(): BehaviorSubject<List<HandSlot>> {
        return playerSubject
    }

    override val bag: CompositeDisposable
        get() = disposeBag

    override fun bind(case: GameTableModel) {
        onIndex(case.index)
        // Disposes both earlier subscriptions so that lists from a previous table stop arriving.
        bag.clear()

        // 历史
        case.dataStore.threeFaceHeadCards
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    playerSubject.onNext(it)
                }
            ).addTo(bag)

        // 历史
        case.dataStore.threeFaceTailCards
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    bankerSubject.onNext(it)
                }
            ).addTo(bag)
    }

    fun onIndex(index: Int) {}
}
