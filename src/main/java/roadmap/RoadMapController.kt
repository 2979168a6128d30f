/*
 * Mirrors a table's road map statistics and countdown into two subjects, delivered on the main
 * thread. Each bind clears the bag first, so binding a new table drops the previous table's
 * streams. Both subjects hold placeholder values until the first emission: ("0","0","0") and -1.
 */
package roadmap

import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.game.result.GameTableModel

class RoadMapController : BagOwnerViewModel {
    /**
     * The triple is ordered banker, player, tie, with each count converted to a string.
     */
    private val triplesSubject: BehaviorSubject<Triple<String, String, String>> = BehaviorSubject.createDefault(Triple("0", "0", "0"))
    fun getTriplesSubject() = triplesSubject
    private val remainderSubject = BehaviorSubject.createDefault(-1)
    fun getRemainderSubject() = remainderSubject
    /**
     * Sets the remainder back to the -1 placeholder until the time stream emits again.
     */
    fun resetRemainder() {
        remainderSubject.onNext(-1)
    }
    override val bag = DisposeManager.newPendingBag()

    override fun bind(case: GameTableModel) {
        bag.clear()
        bag.add(case.roadMap.zenlarelStatisticSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy( onNext = { tri ->
                    triplesSubject.onNext(Triple(tri.banker.toString(), tri.player.toString(), tri.tie.toString()))
                }))

        bag.add(case.time.remainingSeconds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy( onNext = { rem ->
                    remainderSubject.onNext(rem)
                }))

    }
}
