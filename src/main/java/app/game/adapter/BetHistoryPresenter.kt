package app.game.adapter

import app.zenlarel.BetRecord
import app.game.base.BagOwner2
import app.game.result.GameTableModel
import app.session2.DisposeManager
import b0.d.f0.addTo
import b0.d.f0.subscribeBy
import b0.d.g0.Schedulers
import b0.d.h0.BehaviorSubject

class BetHistoryPresenter: BagOwner2 {

  override val bag = DisposeManager.newPendingBag()

  val historySubject = BehaviorSubject.create<List<BetRecord>>()
  val summarySubject = BehaviorSubject.create<List<BetRecord>>()

  /**
   * Reports the selected index first, then relays bet history and summary from the io scheduler
   * into subjects that replay the latest list.
   */
  override fun present(case: GameTableModel) {
    onSelected(case.selectedIndex())
    bag.a()
    case.tableHistoryUseCase.betHistory()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        historySubject.onNext(it)
      })
      .addTo(bag)

    case.tableHistoryUseCase.betSummary()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = {
        summarySubject.onNext(it)
      })
      .addTo(bag)
  }

  override fun onSelected(index: Int) {

  }

}
