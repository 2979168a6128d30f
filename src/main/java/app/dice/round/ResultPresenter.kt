/*
 * Combines a table's result, timer and history streams into a stream of the newest dice roll
 * paired with a ready flag. bind clears earlier subscriptions and seeds the flag from the current
 * game status. It then wires two subscriptions that share the flag. The first sets the flag once
 * the round has no result while time remains. The second runs once results are present and emits
 * the last history roll whose seed is non-empty, carrying the flag's value at that moment.
 */
package app.dice.round

import android.os.Build
import androidx.annotation.RequiresApi
import app.zenlarel.GameState
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.game.live.data.DiceRoll
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ResultPresenter: BagOwnerViewModel
{
    // Passes when there is no result yet and time is left: (false, 12) passes, while (true, 12)
    // and (false, 0) do not.
    object PendingFilter : Predicate<Pair<Boolean, Int>>
    {
        override fun test(t: Pair<Boolean, Int>): Boolean
        {
            return !t.first && t.second > 0
        }
    }
    
    object SecondExtractor : Predicate<Pair<ArrayList<DiceRoll>, Boolean>>
    {
        override fun test(t: Pair<ArrayList<DiceRoll>, Boolean>): Boolean
        {
            return t.second
        }
    }
    
    object NonEmptyListFilter : Predicate<Pair<ArrayList<DiceRoll>, Boolean>>
    {
        override fun test(t: Pair<ArrayList<DiceRoll>, Boolean>): Boolean
        {
            return t.first.isNotEmpty()
        }
    }
    
    // Calls last(), so it must come after NonEmptyListFilter or an empty history would throw.
    object NonBlankLabelFilter : Predicate<Pair<ArrayList<DiceRoll>, Boolean>>
    {
        override fun test(t: Pair<ArrayList<DiceRoll>, Boolean>): Boolean
        {
            return t.first.last().seed.isNotEmpty()
        }
    }
    
    override val bag = DisposeManager.newPendingBag()
    val resultSubject = PublishSubject.create<Pair<DiceRoll, Boolean>>()
    private val readySubject = BehaviorSubject.create<Boolean>()
    private var ready = false
    
    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel)
    {
        // Dropping the previous bind's subscriptions first keeps an older table from feeding
        // resultSubject.
        bag.clear()
        ready = false
        // A round that is already past the waiting state counts as ready
        val status = case.gameStatus().value
        if (status != null)
        {
            ready = status.code != GameState.Waiting.value
        }
        Observables.combineLatest(
            case.result.map { it.isNotEmpty() },
            case.time.remainderTime
        ).filter(PendingFilter).subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                ready = true
                readySubject.onNext(true)
            }).addTo(bag)
        // combineLatest emits only after both sources have produced a value, then again on each
        // change of either.
        Observables.combineLatest(
            case.dataStore.fishPrawnHistory,
            case.result.map { it.isNotEmpty() }
        ).filter(SecondExtractor).filter(NonEmptyListFilter).filter(NonBlankLabelFilter).subscribeOn(Schedulers.io()).subscribeBy(onNext = {
            resultSubject.onNext(
                Pair(
                    it.first.last(),
                    ready
                )
            )
        }).addTo(bag)
    }
}
