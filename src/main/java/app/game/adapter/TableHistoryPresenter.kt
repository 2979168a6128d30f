/*
 * Publishes the bound table into `caseSubject`, and its head and tail card lists into
 * `historySubject` and `summarySubject`. `bind` empties the bag first, so the subscriptions of the
 * previously bound table leave the bag before those for the new one are added.
 */
package app.game.adapter

import app.zenlarel.BullBullCard
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TableHistoryPresenter: BagOwnerViewModel {

  override val bag = DisposeManager.newPendingBag()

  val historySubject = BehaviorSubject.create<List<BullBullCard>>()
  val summarySubject = BehaviorSubject.create<List<BullBullCard>>()
  val caseSubject = BehaviorSubject.create<GameTableModel>()

  override fun bind(case: GameTableModel) {
    onSelected(case.index)
    bag.clear()
    // Emitted before the card subscriptions start, so the table is published no later than its
    // card lists.
    caseSubject.onNext(case)

    case.dataStore.bullBullHeadCards
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        historySubject.onNext(it)
      })
      .addTo(bag)

    case.dataStore.bullBullTailCards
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
