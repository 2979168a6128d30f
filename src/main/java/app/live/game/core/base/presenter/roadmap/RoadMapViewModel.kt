package app.live.game.core.base.presenter.roadmap

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.zenlarel.ThreeFaceRoadMapInfo
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The Three-Face road of the bound table: one entry a round (the banker's and the three players'
 * hand types with each player's result), oldest first, for ThreefaceRoadMapView.
 */
class RoadMapViewModel(val context: Context) : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
    private val roads = BehaviorSubject.create<List<ThreeFaceRoadMapInfo>>()
    /** True until the view has built its list's adapter. */
    var isFirstLoad = true

    val roadMapList: Observable<List<ThreeFaceRoadMapInfo>> get() = roads

    override fun bind(case: GameTableModel) {
        bag.clear()
        case.roadMap.observeRoadMap().subscribeOn(Schedulers.io())
            .subscribe { roads.onNext(it.toList()) }.addTo(bag)
    }
}
