/*
 * Forwards the road map's statistic stream, obtained from observeRoadMapStatistic, into subject on
 * the main thread. subject starts from ThreeFaceStatisticInfo(0,0,0,0), so observers get a value
 * at once; each bind disposes the previous subscription first, so only the latest table feeds it.
 */
package app.presenter.statistics

import app.zenlarel.ThreeFaceStatisticInfo
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ThreeFacePresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    val subject: BehaviorSubject<ThreeFaceStatisticInfo> = BehaviorSubject.createDefault(ThreeFaceStatisticInfo(0,0,0, 0))

    override fun bind(case: GameTableModel) {
        bag.clear()
        setLevel(case.level)
        case.roadMap.observeRoadMapStatistic().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    subject.onNext(it)
                }
                .addTo(bag)
    }


    override fun setLevel(n: Int) {

    }

}
