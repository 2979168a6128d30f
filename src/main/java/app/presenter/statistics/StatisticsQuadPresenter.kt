/*
 * Publishes four counts from the road map's statistic stream as a list on the main thread. bind
 * disposes earlier subscriptions before subscribing, and subject stays empty until the first
 * statistic arrives.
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

class StatisticsQuadPresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    val subject: BehaviorSubject<ArrayList<Int>> = BehaviorSubject.create()

    override fun bind(case: GameTableModel) {
        bag.clear()
        setCount(case.tableCount())
        case.roadMap.statistic.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Index 0 is banker, 1 player, 2 bankerPair, 3 superSix; any reader indexing
                    // the list depends on this order.
                    subject.onNext(arrayListOf(it.banker, it.player, it.bankerPair, it.superSix))
                }
                .addTo(bag)
    }

    fun setCount(n: Int) {

    }
}
