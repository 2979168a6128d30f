/*
 * Copies each rule list from LiveConfigManager.observeRanks into a BehaviorSubject, so a new
 * subscriber gets the latest list right away. Upstream work runs on the io scheduler and results
 * arrive on the main thread. The subscription is held in bag so it can be disposed.
 */
package app.brareren.ui

import app.zenlarel.CustomRule
import app.game.base.BagOwnerViewModel
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RoadPatternLoader : BagOwnerViewModel {

    override val bag = DisposeManager.newPendingBag()
    val subject: BehaviorSubject<ArrayList<CustomRule>>

    init {
        subject = BehaviorSubject.create()
        LiveConfigManager.instance.observeRanks
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { subject.onNext(it) })
            .addTo(bag)
    }

}
