package unnamed

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import app.session2.DisposeManager
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 * The round countdown of the bound table for a countdown view (CountDownViewSedie): the seconds
 * left with a hide flag, set while betting is not open; and the insurance countdown with its hide
 * flags (betting not in an insurance phase, table without insurance).
 */
class CountDownViewModel(context: Context) : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    val countdownStatus: BehaviorSubject<Pair<Int, Boolean>> = BehaviorSubject.createDefault(Pair(0, true))
    val countdownStatusForInsurance: BehaviorSubject<Triple<Int, Boolean, Boolean>> = BehaviorSubject.createDefault(Triple(0, true, true))

    override fun bind(case: GameTableModel) {
        bag.clear()
        Observables.combineLatest(case.time.remainderTime, case.status)
            .subscribeBy(onNext = { (seconds, status) -> countdownStatus.onNext(Pair(seconds, status != GameStatus.NewGameBegin)) })
            .addTo(bag)
        Observables.combineLatest(case.time.insuranceSubject, case.status)
            .subscribeBy(onNext = { (seconds, status) ->
                val insurance = status == GameStatus.BankerInsurance || status == GameStatus.PlayerInsurance
                countdownStatusForInsurance.onNext(Triple(seconds, !insurance, !case.isInsuranceGame()))
            })
            .addTo(bag)
    }
}
