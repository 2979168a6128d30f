/*
 * Republishes the road map's zenlarel statistics as a six-int list on the main thread. bind
 * disposes any earlier subscription, then maps each emitted statistic to the list and pushes it
 * into subject; since subject has no default, readers get no list before the first emission, and a
 * late subscriber receives the latest one.
 */
package app.presenter.statistics

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class StatisticsGridPresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    val subject: BehaviorSubject<ArrayList<Int>> = BehaviorSubject.create()

    override fun bind(case: GameTableModel) {
        bag.clear()
        setLevel(case.level)
        case.roadMap.zenlarelStatisticSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Fixed order: player, banker, tie, playerPair, bankerPair, total. Readers
                    // depend on these indices.
                    subject.onNext(arrayListOf(it.player, it.banker, it.tie, it.playerPair, it.bankerPair, it.total))
                }
                .addTo(bag)
    }

    override fun setLevel(level: Int) {

    }
}
