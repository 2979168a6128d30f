/*
 * Relays a table's bull-bull statistics to the main thread: bind subscribes to the road map's
 * statistic stream on an io scheduler and pushes each value unchanged into subject, which starts
 * from BullbullStatisticInfo(0,0,0,0), so observers have a value before any arrives.
 */
package app.presenter.statistics

import app.zenlarel.BullbullStatisticInfo
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BullBullPresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
    val subject: BehaviorSubject<BullbullStatisticInfo> = BehaviorSubject.createDefault(BullbullStatisticInfo(0,0,0,0))

    override fun bind(case: GameTableModel) {
        // Disposes the previous table's subscription, so rebinding leaves only one stream writing
        // into subject.
        bag.clear()
        setLevel(case.level)
        case.roadMap.bullBullStatisticSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    subject.onNext(it)
                }
                .addTo(bag)
    }

    override fun setLevel(level: Int) {

    }

}
