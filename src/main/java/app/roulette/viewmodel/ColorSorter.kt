/*
 * Turns a table's live streams into subjects a view can read: a result-showing flag, the next
 * round count, a shuffle flag, and the winning number with its wheel neighbours and colour
 * pattern. bind clears the bag and subscribes five pipelines to one table. Begin-time and history
 * updates reset the neighbour value to the (-1,-1,-1) "None" sentinel, while a ball at zero time
 * fills it via findTransition.
 */
package app.roulette.viewmodel

import android.os.Build
import androidx.annotation.RequiresApi
import app.zenlarel.RouletteBall
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.pomelo.manager.PhaseType
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import model.api.MessageSender

class ColorSorter : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    val sortingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Has no initial value, so subscribers get nothing until the first pipeline emits.
     */
    private val transitionSubject: BehaviorSubject<Pair<Triple<Int,Int,Int>, String>> = BehaviorSubject.create()
    val countSubject = BehaviorSubject.createDefault<String>("")
    val moveSubject: BehaviorSubject<Pair<Triple<Int,Int,Int>, String>> get() = transitionSubject
    var shuffleSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * True when the table was in the Waiting phase at bind time.
     */
    var moving = true

    /**
     * Finds numberToFind in the wheel list and reads its neighbours, wrapping at both ends: 32
     * gives 0,32,15 and "grb"; 0 takes the last entry, giving 26,0,32 and "bgr"; 26 wraps to the
     * first entry, giving 3,26,0 and "rbg". A number not in the table returns (-1,-1,-1) with
     * "None".
     */
    private fun findTransition(numberToFind: Int): Pair<Triple<Int, Int, Int>, String> {
        // Numbers in wheel order with their colour (g, r, b)
        val colorMap = mapOf(
            0 to "g", 32 to "r", 15 to "b", 19 to "r", 4 to "b", 21 to "r", 2 to "b",
            25 to "r", 17 to "b", 34 to "r", 6 to "b", 27 to "r", 13 to "b", 36 to "r",
            11 to "b", 30 to "r", 8 to "b", 23 to "r", 10 to "b", 5 to "r", 24 to "b",
            16 to "r", 33 to "b", 1 to "r", 20 to "b", 14 to "r", 31 to "b", 9 to "r",
            22 to "b", 18 to "r", 29 to "b", 7 to "r", 28 to "b", 12 to "r", 35 to "b",
            3 to "r", 26 to "b"
        )
        val entryList = mutableListOf<Pair<Int, String>>()
        // Iterate through the map and create pairs of keys and values

        var retVal = Triple(-1, -1, -1)

        // mapOf keeps insertion order, so the list indices follow the order written above.
        colorMap.forEach { (key, value) ->
            val pair = Pair(key, value)
            entryList.add(pair)
        }

        var s = ""
        entryList.indices.forEach { i ->
            if( numberToFind == entryList[i].first ){
                if( numberToFind != 0 && numberToFind != 26 ) {
                    s += entryList[i - 1].second + entryList[i].second + entryList[i + 1].second
                    retVal = Triple(entryList[i - 1].first, entryList[i].first, entryList[i + 1].first)
                }else if( numberToFind == 26){
                    s += entryList[i - 1].second + entryList[i].second + entryList[0].second
                    retVal = Triple(entryList[i-1].first, entryList[i].first, entryList[0].first)
                }else{
                    s += entryList[entryList.size - 1].second + entryList[i].second + entryList[i + 1].second
                    retVal = Triple(entryList[entryList.size-1].first, entryList[i].first, entryList[i + 1].first)
                }
            }
        }

        // For every other number in the table the colours alternate, so red ones yield "brb" and
        // black ones "rbr".
        return when( s ){
            "rbr" -> {
                Pair(retVal, "rbr")
            }
            "brb" -> {
                Pair(retVal, "brb")
            }
            "bgr" -> {
                Pair(retVal, "bgr")
            }
            "rbg" -> {
                Pair(retVal, "rbg")
            }
            "grb" ->{
                Pair(retVal, "grb")
            }
            else -> {
                Pair(retVal, "None")
            }
        }
    }

    /**
     * Passes only once remaining time is zero or below.
     */
    object ZeroOrLessFilter : io.reactivex.functions.Predicate<Pair<RouletteBall, Int>> {
        override fun test(it: Pair<RouletteBall, Int> ): Boolean {
            return it.second <= 0
        }
    }

    /**
     * Passes only while no result is showing.
     */
    object NotFlaggedFilter : io.reactivex.functions.Predicate<Pair<Boolean, ArrayList<RouletteBall>>> {
        override fun test(it: Pair<Boolean, ArrayList<RouletteBall>>): Boolean {
            return !it.first
        }
    }

    object NonEmptyFilter : io.reactivex.functions.Predicate<Pair<Boolean, ArrayList<RouletteBall>>> {
        override fun test(it: Pair<Boolean, ArrayList<RouletteBall>>): Boolean {
            return it.second.size > 0
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(table: GameTableModel) {
        // Disposes the previous table's pipelines so repeated binds do not stack.
        bag.clear()
        MessageSender.send(table.dataStore, table.tableCode, table.tableType, true)
        // Throws if the table has no status value yet.
        moving = table.status.value!!.phase == PhaseType.Waiting.code
        // Each new begin time clears the neighbour value.
        table.time.beginAt
        .subscribeOn(Schedulers.io())
        .subscribeBy(onNext = {
            transitionSubject.onNext(Pair(Triple(-1,-1,-1), "None"))
        })
        .addTo(bag)

        table.result.map { it.isNotEmpty() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onNext = {
            sortingSubject.onNext(it)
        })
        .addTo(bag)

        // combineLatest re-fires on every ball or time change, so one ball can be processed more
        // than once while time stays at or below zero.
        Observables.combineLatest(table.ball, table.time.remainderTime)
        .filter(ZeroOrLessFilter)
        .subscribeOn(Schedulers.io())
        .subscribeBy(
            onNext = { (f, _) ->
                if( f.number != null ){
                    f.number.toString()
                    val transition = findTransition(f.number!!)
                    transitionSubject.onNext(Pair(transition.first, transition.second))
                    // A null serial counts as 0, giving "1"; serial 7 gives "8".
                    countSubject.onNext((f.serial?:0).inc().toString())
                }
            }
        )
        .addTo(bag)

        // While no result is showing and history has entries, takes the count from the last
        // history entry.
        Observables.combineLatest(table.result.map { it.isNotEmpty() }, table.dataStore.rouletteHistory)
        .filter (NotFlaggedFilter)
        .filter (NonEmptyFilter)
        .subscribeOn(Schedulers.io())
        .subscribeBy (
            onNext = { (_, list) ->
                val lastValue = list.last()
                if (lastValue.number == null) {
                    // Serial must be non-null here; a last entry with no number and serial 7 gives
                    // "8".
                    countSubject.onNext((lastValue.serial!! + 1).toString())
                    transitionSubject.onNext(Pair(Triple(-1, -1, -1), "None"))
                }else{
                    // An entry that already has a number counts two ahead: serial 7 gives "9".
                    countSubject.onNext((lastValue.serial!! + 1+ 1).toString())
                    transitionSubject.onNext(Pair(Triple(-1, -1, -1), "None"))
                }
            }
        )
        .addTo(bag)

        // Forwards the table's shuffle flag unchanged.
        table.shuffle
        .subscribeOn(Schedulers.io())
        .subscribeBy(onNext = {
            shuffleSubject.onNext(it)
        }
        ).addTo(bag)
    }
}
