/*
 * Relays a table model's threeCardThirdSubject into firstRoadSubject and its threeCardSubject into
 * secondRoadSubject, both BehaviorSubjects that replay the latest list to each new observer. bind
 * clears earlier subscriptions, refreshes the model, then subscribes both sources on the IO
 * scheduler and keeps the disposables in bag.
 */
package app.roadmap2

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RoadMapSubscriber : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()

    private val firstRoadSubject = BehaviorSubject.create<List<String>>()
    fun getSecondRoadSubject(): BehaviorSubject<List<String>> {
        return secondRoadSubject
    }

    fun getFirstRoadSubject(): BehaviorSubject<List<String>> {
        return firstRoadSubject
    }


    private val secondRoadSubject = BehaviorSubject.create<List<String>>()
    override fun bind(case: GameTableModel) {
        // Clearing first stops a previously bound table's streams from still pushing into the
        // subjects after a rebind.
        bag.clear()
        case.refresh()
        case.roadMap.threeCardThirdSubject.subscribeOn(Schedulers.io()).subscribeBy(onNext = { it ->
            firstRoadSubject.onNext(it)

        }).addTo(bag)
        case.roadMap.threeCardSubject.subscribeOn(Schedulers.io()).subscribeBy(onNext = { it ->
            secondRoadSubject.onNext(it)
        }).addTo(bag)

    }

}
