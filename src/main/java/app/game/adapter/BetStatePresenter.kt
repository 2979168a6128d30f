/*
 * Turns one game table's reactive streams into state for the betting screen. bind drops the
 * previous table's subscriptions and resets the lock and time-up flags. It then forwards bet
 * details, round ids, remaining time and results into subjects that views observe. A new round id
 * arms resultTrigger, which fires once remaining time turns positive, and remaining time also
 * drives autoBet and timeUpSubject. submitAutoBets uses the roundId that bind last set.
 */
package app.game.adapter

import app.bet.BetManager
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class BetStatePresenter() : BagOwnerViewModel{
    var roundId: Int = 0
        private set
    var autoBet: Boolean = false
    var betLocked: Boolean = false

    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    val detailSubject = PublishSubject.create<JSONObject>()
    val roundIdSubject = BehaviorSubject.createDefault("")
    val resultTrigger = PublishSubject.create<Boolean>()
    val timeUpSubject = BehaviorSubject.createDefault(false)
    val resultSubject = BehaviorSubject.createDefault(false)


    fun setRound(round: Int) {
        roundId = round
    }

    override fun bind(table: GameTableModel) {
        setRound(table.id)
        // Clearing before subscribing stops the old table's streams, so the subjects carry only
        // the current table's data from here on.
        bag.clear()
        betLocked = false
        timeUpSubject.onNext(false)
        val h1 = table.bet
            .betDetail
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        h1.subscribeBy(onNext = {detailSubject.onNext(it)}).addTo(bag)

        //更新本轮id期号
        val h2 = table.roundID
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer<String> { roundIdSubject.onNext(it) })
            .flatMap(RemainderTimeMapper(table))
        h2.subscribeBy(onNext = {resultTrigger.onNext(true)}).addTo(bag)

        val h3 = table.time
            .remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // For example, 5 gives autoBet true, while 0 gives autoBet false and raises time-up.
        h3.subscribeBy(onNext = {
            time: Int -> autoBet = time > 0
            if (time <= 0) timeUpSubject.onNext(true)}).addTo(bag)

        val h4 = Observables.combineLatest(table.time
            .beginAt, table.time
            .remainderTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Lowers time-up only while it is set and at least one second remains, so a restarted
        // countdown clears it. value!! holds because the subject starts with false.
        h4.subscribeBy(onNext = {
                l:Pair<Long,Int>-> if (l.second >= 1 && timeUpSubject.value!!){timeUpSubject.onNext(false)}
        }).addTo(bag)

        // Unlike the chains above, this one does not move to the main thread.
        val h5 = table.result.map { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
        h5.subscribeBy(onNext = {b:Boolean -> resultSubject.onNext(b) }).addTo(bag)
    }

    class RemainderTimeMapper(val table: GameTableModel) : Function<String, Observable<Int>> {
        override fun apply(it: String): Observable<Int> {
            // The round id is ignored. The result is the first positive remaining time, after
            // which the inner stream completes.
            return table.time
                .remainderTime.filter {
                    it > 0
                }
                .take(1)
        }
    }

    fun submitAutoBets(rouletteAutoBetList:Map<String,Long>){
        // Sends the stake map with whatever roundId bind last stored.
        BetManager.placeRouletteAutoBets(rouletteAutoBetList,roundId)
    }





}
