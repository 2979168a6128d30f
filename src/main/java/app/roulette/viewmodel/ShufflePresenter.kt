/*
 * Feeds a wheel view two subjects: a shuffling flag, and the number to move to paired with an
 * enabled flag. One pipeline runs while no result is showing. It raises shuffling once remaining
 * time drops to 15 or below, and otherwise replays the last road-map number. The other runs once a
 * result exists, stopping the shuffle and sending the ball number. Both share the enabled field,
 * which tracks whether the table is out of the Waiting phase.
 */
package app.roulette.viewmodel

import android.os.Build
import androidx.annotation.RequiresApi
import app.zenlarel.RouletteBall
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.pomelo.manager.PhaseType
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Tracks whether the wheel is shuffling and which number to move to, rebuilding all subscriptions
 * for each table passed to bind.
 */
class ShufflePresenter : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    val shuffling: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val moveSubject: BehaviorSubject<Pair<Int, Boolean>> = BehaviorSubject.create()
    /**
     * Starts true and is only updated when the table has a status value.
     */
    private var enabled = true

    object SecondValueExtractor : io.reactivex.functions.Predicate<Pair<RouletteBall, Boolean>> {
        fun secondValue(it: Pair<RouletteBall, Boolean>): Boolean {
            return it.second
        }

        override fun test(it: Pair<RouletteBall, Boolean>): Boolean { return secondValue(it) }
    }

    object UnfinishedFilter : io.reactivex.functions.Predicate<Triple<Int, Boolean, ArrayList<Int>>> {
        override fun test(it: Triple<Int, Boolean, ArrayList<Int>>): Boolean {
            return !it.second
        }
    }
    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(table: GameTableModel) {
        // Drops subscriptions from a previous table so repeated bind calls never stack
        // pipelines.
        bag.clear()
        // Resets the flag so the first low-time tick can raise it, and so shuffling.value is
        // non-null below.
        shuffling.onNext(false)

        table.status.value?.let {
            enabled = it.phase != PhaseType.Waiting.code
        }
        Observables.combineLatest(
            table.time.remainderTime,
            table.result.map { it.isNotEmpty() },
            table.roadMap.rouletteNumbersSubject
        )
        .filter(UnfinishedFilter)
        .subscribeOn(Schedulers.io())
        .subscribeBy(
            onNext = { (t, f, q) ->
                table.status.value?.let { enabled = it.phase != PhaseType.Waiting.code }
                if( t <= 15 ){
                    // Emits true once per low-time stretch; shuffling only returns to false
                    // through bind or a ball result.
                    if( !shuffling.value!! ){
                        shuffling.onNext(true)
                        return@subscribeBy
                    }
                }
                if( t > 15 && !f ){
                    // Throws if the road-map list is null; a list of [5, 17] sends (17, false).
                    if(q!!.size > 0){
                        val lastValue = q.last()
                        moveSubject.onNext(Pair<Int, Boolean>(lastValue, false))
                    }
                }
            }
        )
        .addTo(bag)

        // Passes only once the result list is non-empty; balls with a null number are ignored.
        Observables.combineLatest(table.ball, table.result.map { it.isNotEmpty() })
        .filter(SecondValueExtractor)
        .subscribeOn(Schedulers.io())
        .subscribeBy(
            onNext = { (f, _) ->
                if( f.number != null ){
                    shuffling.onNext(false)
                    moveSubject.onNext(Pair(f.number!!, enabled))
                }
            }
        )
        .addTo(bag)
    }
}
