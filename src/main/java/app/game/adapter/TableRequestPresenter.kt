/*
 * Publishes each bound table on requestSubject. Like HistoryPresenter, it forwards the table's
 * head and tail HandSlot streams into player and banker BehaviorSubjects on the io scheduler. bind
 * clears earlier subscriptions first, so only the latest table feeds the subjects, and each
 * subject replays its last value to new observers.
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

class TableRequestPresenter : BagOwnerViewModel {
    private val disposeBag = DisposeManager.newPendingBag()
    /**
     * Replays the most recently bound table to anyone subscribing later.
     */
    private val requestSubject = BehaviorSubject.create<GameTableModel>()
    private val playerSubject = BehaviorSubject.create<List<HandSlot>>()
    private val bankerSubject = BehaviorSubject.create<List<HandSlot>>()

    fun getBankerSubject(): BehaviorSubject<List<HandSlot>> {
        return bankerSubject
    }

    fun getPlayerSubject(): BehaviorSubject<List<HandSlot>> {
        return playerSubject
    }

    fun getRequestSubject(): BehaviorSubject<GameTableModel> {
        return requestSubject
    }

    override val bag: CompositeDisposable
        get() = disposeBag

    override fun bind(case: GameTableModel) {
        val index = case.index

        onIndex(index)
        // Disposes the previous table's two subscriptions before the new ones are added.
        bag.clear()

        // Sent synchronously before the new subscriptions start, so requestSubject observers get
        // the new table before either hand subject receives a list from it.
        requestSubject.onNext(case)

        // Head cards go to playerSubject.
        case.dataStore.threeFaceHeadCards
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    playerSubject.onNext(it)
                }
            )
            .addTo(bag)

        // Tail cards go to bankerSubject.
        case.dataStore.threeFaceTailCards
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    bankerSubject.onNext(it)
                }
            )
            .addTo(bag)
    }

    fun onIndex(index: Int) {}
}
