package app.game.adapter

import app.zenlarel.SicboDices
import app.game.base.BagOwner2
import app.game.result.GameTableModel
import app.session2.DisposeManager
import b0.d.f0.addTo
import b0.d.f0.subscribeBy
import b0.d.g0.Schedulers
import b0.d.h0.BehaviorSubject

class PokerHistoryPresenter: BagOwner2 {

  override val bag = DisposeManager.newPendingBag()

  val historySubject = BehaviorSubject.create<ArrayList<SicboDices>>()

  /**
   * Relays each dice history list from the io scheduler into historySubject, which replays the
   * latest list to new subscribers.
   */
  override fun present(case: GameTableModel) {
    onSelected(case.selectedIndex())
    bag.a()
    case.tableHistoryUseCase.sicboHistory()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        historySubject.onNext(it)
      })
      .addTo(bag)

  }

  override fun onSelected(index: Int) {

  }

}
