/*
 * Forwards a table's two bet-record streams into `historySubject` and `summarySubject`. It also
 * records the bound table in `caseSubject`, so observers can read the current table together with
 * its lists. Each `bind` empties the bag and then subscribes again on the io scheduler.
 */
package app.game.adapter

import app.zenlarel.BetRecord
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class DetailedBetHistoryPresenter: BagOwnerViewModel {

  override val bag = DisposeManager.newPendingBag()

  val caseSubject = BehaviorSubject.create<GameTableModel>()
  val historySubject = BehaviorSubject.create<List<BetRecord>>()
  val summarySubject = BehaviorSubject.create<List<BetRecord>>()

  override fun bind(case: GameTableModel) {
    onSelected(case.index)
    bag.clear()
    // Published before the streams are subscribed, so the table is available no later than its
    // first lists.
    caseSubject.onNext(case)
    case.dataStore.threeCardHeadCards
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        historySubject.onNext(it)
      })
      .addTo(bag)

    case.dataStore.threeCardTailCards
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        summarySubject.onNext(it)
      })
      .addTo(bag)
  }

  fun onSelected(index: Int) {

  }

}
