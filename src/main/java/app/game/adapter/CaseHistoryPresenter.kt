/*
 * Publishes the bound table on caseSubject and forwards that table's head and tail card histories
 * into primaryList and secondaryList. bind clears earlier subscriptions first, so only the latest
 * table feeds the lists.
 */
package app.game.adapter

import app.zenlarel.BetRecord
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CaseHistoryPresenter : BagOwnerViewModel {
    val caseSubject = BehaviorSubject.create<GameTableModel>()
    val primaryList = BehaviorSubject.create<List<BetRecord>>()
    val secondaryList = BehaviorSubject.create<List<BetRecord>>()
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override fun bind(table: GameTableModel) {
        // The !! requires betRound to hold a value before bind is called, or it throws.
        setRound(table.betRound.value!!)
        bag.clear()
        caseSubject.onNext(table)

        val h1 = table.dataStore.threeCardHeadCards
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        // Both chains subscribe and deliver on io threads, so observers receive lists off the main
        // thread.
        h1.subscribeBy(onNext = {primaryList.onNext(it)}).addTo(bag)

        val h2 = table.dataStore.threeCardTailCards
              .subscribeOn(Schedulers.io())
              .observeOn(Schedulers.io())
         h2.subscribeBy(onNext = {secondaryList.onNext(it)}).addTo(bag)

    }

    fun setRound(round: Int) {

    }


}
