/*
 * Publishes a table's dice, round count and shuffle state through subjects, and locks the
 * presenter once a result emission is followed by positive remaining time. bind resets the lock,
 * bumps a generation counter, clears old subscriptions and sends a message, then wires four
 * subscriptions. The count is taken from history only while the round has no result.
 */
package app.dice.round

import android.os.Build
import androidx.annotation.RequiresApi
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.game.live.data.DiceRoll
import app.zenlarel.SicboDices
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import model.api.MessageSender

class RollPresenter: BagOwnerViewModel
{
    // Yields the first positive remaining time the timer emits, then completes; for example, timer
    // values 0, 0, 30 give 30.
    class RollCountMapper(private val model: GameTableModel): Function<Boolean, Observable<Int>>
    {
        object PositiveFilter : Predicate<Int>
        {
            override fun test(t: Int): Boolean
            {
                return t > 0
            }
        }
        
        override fun apply(t: Boolean): Observable<Int>
        {
            return model.time.remainderTime.filter(PositiveFilter).take(1)
        }
    }
    
    // Passes when the result flag is false; it does not read isLocked.
    object UnlockedFilter : Predicate<Pair<Boolean, ArrayList<DiceRoll>>>
    {
        override fun test(t: Pair<Boolean, ArrayList<DiceRoll>>): Boolean
        {
            return !t.first
        }
    }
    
    override val bag = DisposeManager.newPendingBag()
    val diceSubject = BehaviorSubject.create<SicboDices>()
    val countSubject = BehaviorSubject.create<Int>()
    val shuffleSubject = BehaviorSubject.create<Boolean>()
    var isLocked: Boolean = false
    // Bumped on each bind so that a lock callback from an earlier bind sees a mismatch and does
    // nothing.
    private var bindGeneration = 0
    
    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel)
    {
        val generation = synchronized(this) { isLocked = false; ++bindGeneration }
        bag.clear()
        MessageSender.send(case.dataStore, case.tableCode, case.tableType, true)
        case.result.map { it.isNotEmpty() }.filter { !isLocked }
            .flatMap(RollCountMapper(case))
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                synchronized(this@RollPresenter) { if (bindGeneration == generation) isLocked = true }
            }).addTo(bag)
        case.sicboResult.subscribeOn(Schedulers.io()).subscribeBy(onNext = {
            diceSubject.onNext(it)
        }).addTo(bag)
        Observables.combineLatest(
            case.result.map { it.isNotEmpty() },
            case.dataStore.fishPrawnHistory
        ).filter(UnlockedFilter).subscribeOn(Schedulers.io()).subscribeBy(onNext = {
            if(it.second.size != 0)
            {
                val last = it.second.last()
                // serial must be non-null; the count is one past the last serial, so a serial of
                // 41 gives 42.
                countSubject.onNext(last.serial!! + 1)
            }
            else
            {
                // An empty history starts the count at 0.
                countSubject.onNext(0)
            }
        }).addTo(bag)
        case.shuffle.subscribeOn(Schedulers.io()).subscribeBy(onNext = {
            shuffleSubject.onNext(it)
        }).addTo(bag)
    }
}
