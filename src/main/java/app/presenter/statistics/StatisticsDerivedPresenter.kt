/*
 * Turns the road map's statistic stream into a six-entry count list on the main thread for views
 * observing subject. bind disposes earlier subscriptions, then each emitted statistic is summed
 * into player and banker totals and published; subject has no initial value, so observers see
 * nothing until the first statistic.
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

class StatisticsDerivedPresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    val subject: BehaviorSubject<ArrayList<Int>> = BehaviorSubject.create()

    override fun bind(case: GameTableModel) {
        bag.clear()
        setCount(case.tableCount())
        case.roadMap.statistic.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The banker total adds bankerTie while the player total has no tie term; e.g.
                    // bankerBig 3, bankerSmall 2, bankerTie 1 gives 6.
                    val bankerTotal = it.bankerBig + it.bankerSmall + it.bankerTie
                    val playerTotal = it.playerBig + it.playerSmall

                    // Each section lists its total, big and small entries.
                    val counts = arrayListOf(
                            playerTotal, it.playerBig, it.playerSmall, bankerTotal, it.bankerBig, it.bankerSmall)

                    subject.onNext(counts)
                }
                .addTo(bag)
    }

    fun setCount(n: Int) {

    }
}
