/*
 * Mirrors a table's head and tail card lists into `historySubject` and `summarySubject`, where
 * late observers receive the latest value. Each `bind` empties the bag and then subscribes to both
 * streams again on the io scheduler.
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

class ShoeHistoryPresenter: BagOwnerViewModel {

  override val bag = DisposeManager.newPendingBag()

  val historySubject = BehaviorSubject.create<List<BullBullCard>>()
  val summarySubject = BehaviorSubject.create<List<BullBullCard>>()

  override fun bind(case: GameTableModel) {
    onSelected(case.index)
    // Clearing first leaves only the subscriptions for this table in the bag.
    bag.clear()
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
