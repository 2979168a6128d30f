/*
 * Relays a table's shuffle state into a BehaviorSubject that views can observe, and also holds a
 * subject for roadmap entries. Calling bind attaches to a GameTableModel, and each value from its
 * shuffle stream is pushed into the shuffle subject.
 */
package app.roadmap2

import android.content.Context
import app.zenlarel.RoadMapEntry
import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class RoadmapPresenter(ctx: Context) : BagOwnerViewModel {

    override val bag = DisposeManager.newActiveBag()

    private var roadsSubject: io.reactivex.subjects.BehaviorSubject<List<RoadMapEntry>>
    private var shuffleSubject: io.reactivex.subjects.BehaviorSubject<Boolean>

    init {
        roadsSubject = io.reactivex.subjects.BehaviorSubject.create()
        // Starts at false, so subscribers get false at once, even before any bind; roadsSubject
        // has no initial value.
        shuffleSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false)
    }

    fun getRoadsSubject(): io.reactivex.subjects.BehaviorSubject<List<RoadMapEntry>> {
        return roadsSubject
    }

    fun getShuffleSubject(): io.reactivex.subjects.BehaviorSubject<Boolean> {
        return shuffleSubject
    }


    override fun bind(case: GameTableModel) {
        // Disposes subscriptions from an earlier bind, so only the latest model feeds the subject.
        bag.clear()
        // The predicate ignores the value and reads tableType on each emission, so a Sedie table
        // forwards nothing.
        val shuffle: io.reactivex.Observable<Boolean> =
            case.shuffle.subscribeOn(io.reactivex.schedulers.Schedulers.io()).filter(io.reactivex.functions.Predicate<Boolean> { case.tableType != TableType.Sedie })

        shuffle.subscribeBy(onNext = { isActive ->
            if (isActive) {
                getShuffleSubject().onNext(true)

            } else {

                getShuffleSubject().onNext(false)
                    }
        }).addTo(bag)
    }




}
