/*
 * Passes each dice-history list of the bound table into `historySubject`, without delay, on the io
 * scheduler. The bag is emptied before every new subscription, so each `bind` replaces the
 * previous table's feed.
 */
package app.game.adapter

import app.zenlarel.SicboDices
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class PokerHistoryPresenter: BagOwnerViewModel {

  override val bag = DisposeManager.newPendingBag()

  val historySubject = BehaviorSubject.create<ArrayList<SicboDices>>()

  override fun bind(case: GameTableModel) {
    onSelected(case.index)
    bag.clear()
    case.dataStore.sicboHistory
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        historySubject.onNext(it)
      })
      .addTo(bag)

  }

  fun onSelected(index: Int) {

  }

}
