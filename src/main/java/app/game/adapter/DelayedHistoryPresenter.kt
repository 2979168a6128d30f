/*
 * Republishes a table's dice history into `historySubject`, holding back a list when its newest
 * roll carries a seed. `bind` empties the bag, records the table in `caseSubject`, and subscribes
 * again.
 */
package app.game.adapter

import app.zenlarel.SicboDices
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class DelayedHistoryPresenter: BagOwnerViewModel {

  override val bag = DisposeManager.newPendingBag()

  val historySubject = BehaviorSubject.create<ArrayList<SicboDices>>()
  val caseSubject = BehaviorSubject.create<GameTableModel>()

  val delayMillis = 3500L


  override fun bind(case: GameTableModel) {
    onSelected(case.index)
    bag.clear()
    caseSubject.onNext(case)

    var delay = 0L

    case.dataStore.sicboHistory
      .subscribeOn(Schedulers.io())
      .doOnNext {
        // Expects a non-empty list, because it reads the last entry.
        val last = it[it.size-1]
        delay = if(last.seed == null) 0L
                else delayMillis
      }
      .concatMapEager { Observable.just(it).delay(delay, TimeUnit.MILLISECONDS) }
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        historySubject.onNext(it)
      })
      .addTo(bag)
  }

  fun onSelected(index: Int) {

  }

}
