/*
 * Turns a game table model's reactive streams into subjects a view can observe, for a table with a
 * dealer hand and three player hands. bind clears the shared bag, then subscribes to the status,
 * history, hand and road-map streams; each runs on an io thread and delivers on the main thread.
 * Hands from the pokers stream are stored per seat and republished on tableHistorySubject when a
 * new game begins. History results have their hand type codes swapped for labels before they are
 * published.
 */
package app.fenrevex.poker.table

import android.content.Context
import app.zenlarel.FenreVexHand
import app.zenlarel.FenreVexResult
import app.zenlarel.FenrevexRoadMapInfo
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class FenrevexPokerPresenter constructor(private val context: Context) : BagOwnerViewModel {
    /**
     * The first status event after bind only clears this flag, so a NewGameBegin arriving first
     * does not republish a stored hand; later NewGameBegin events do.
     */
    var started = true
    var seat: Int = 0
        private set
    /**
     * Holds every subscription made in bind and is cleared at the start of each bind, so rebinding
     * to another table stops the earlier streams from feeding these subjects.
     */
    override val bag: CompositeDisposable = DisposeManager.instance.newPendingBag()
    val betSubject = BehaviorSubject.create<Triple<Boolean, Boolean, Boolean>>()
    val resultSubject = BehaviorSubject.createDefault<Boolean>(false)
    val historyAvailSubject = BehaviorSubject.createDefault<Boolean>(false)
    val tableHistorySubject = BehaviorSubject.create<Pair<FenreVexResult, Int>>()
    /**
     * Keyed by the seat number as a string; each key holds the latest non-empty result for that
     * seat and is overwritten, not appended.
     */
    private var historyMap: MutableMap<String, FenreVexResult> = LinkedHashMap<String, FenreVexResult>()

    override fun onSeatChanged(seat: Int) {
        this.seat = seat
    }

    override fun bind(case: GameTableModel) {
        onSeatChanged(case.seat)
        bag.clear()
        // Resets the entry for the new seat, so a new-game event before any hand arrives publishes
        // an empty result instead of one from an earlier bind.
        historyMap[seat.toString()] = FenreVexResult()
        logSeat()
        started = true
        case.status.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { state ->
            if (!started && state == GameStatus.NewGameBegin) {
                val pair = Pair(
                        historyMap[seat.toString()] ?: FenreVexResult(),
                        seat)
                tableHistorySubject.onNext(pair)
            } else {
                started = false
            }
        }.addTo(bag)
        case.tableHistoryUseCase.fenrevexHistory.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { value ->
            val copy: FenreVexResult = value.copy()
            copy.dealerHand.type = getRoundLabel(copy.dealerHand)
            copy.player1Hand.type = getRoundLabel(copy.player1Hand)
            copy.player2Hand.type = getRoundLabel(copy.player2Hand)
            copy.player3Hand.type = getRoundLabel(copy.player3Hand)
            tableHistorySubject.onNext(Pair(copy, seat))
        }.addTo(bag)

        // Results equal to a freshly built FenreVexResult are dropped, so an empty placeholder never
        // replaces a stored hand.
        case.pokers.fenrevexPoker
                .filter(FenrevexPokerPresenter.NonDefaultFilter.instance)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { data ->
                    historyMap.set(seat.toString(), data.copy())
                }.addTo(bag)

        Observables.combineLatest(case.roadMap.fenrevexRoadMap, case.result)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { dealerWinWidthConnectedPair ->
                    val historyForBet = trimHistory(dealerWinWidthConnectedPair.first).reversed()
                    val historyAvailable = dealerWinWidthConnectedPair.second
                    if (historyForBet.isNotEmpty()) {
                        // With the result flag set and two or more entries, the second-newest
                        // entry is used; a single entry falls back to index 0 even when the flag
                        // is set.
                        if (historyAvailable && historyForBet.size > 1) {
                            betSubject.onNext(Triple(
                                    historyForBet[1].getBankerCardType(),
                                    historyForBet[1].getPlayer2Win(),
                                    historyForBet[1].getPlayer3Win()))
                        } else {
                            betSubject.onNext(Triple(
                                    historyForBet[0].getBankerCardType(),
                                    historyForBet[0].getPlayer2Win(),
                                    historyForBet[0].getPlayer3Win()))
                        }
                    }
                }.addTo(bag)
    }

    fun logSeat() {
        PomeloManager.getInstance().selectTable(seat.toString())
    }

    // keeps only the newest 100 entries
    fun trimHistory(historyAsc: MutableList<FenrevexRoadMapInfo>): MutableList<FenrevexRoadMapInfo> {
        val size: Int = historyAsc.size
        if (size > 100) {
            val from: Int = size - 100
            // subList returns a view backed by the input list, not a new list; for 130 entries
            // from is 30, and entries 30 to 129 are kept.
            return historyAsc.subList(from, size)
        }
        return historyAsc
    }


    class NonDefaultFilter<T> : Predicate<FenreVexResult> {
        companion object {
            val instance = NonDefaultFilter<Any>()
        }

        override fun test(data: FenreVexResult): Boolean {
            return !(data.equals(FenreVexResult()))
        }
    }

    /**
     * Maps type codes "1" to "21" to hand names from string resources; any other value is returned
     * as it is, so a string already replaced by a label stays as that label.
     */
    fun getRoundLabel(fenreVexHand: FenreVexHand) = when (fenreVexHand.type) {
        "1" -> context.getString(R.string.fenrevex_poker_day_high_nine)
        "2" -> context.getString(R.string.fenrevex_poker_teen_high_nine)
        "3" -> context.getString(R.string.fenrevex_poker_day_gong)
        "4" -> context.getString(R.string.fenrevex_poker_teen_gong)
        "5" -> context.getString(R.string.fenrevex_poker_teen_wang)
        "6" -> context.getString(R.string.fenrevex_poker_paired_chop_ng)
        "7" -> context.getString(R.string.fenrevex_poker_paired_chop_chit)
        "8" -> context.getString(R.string.fenrevex_poker_paired_chop_bot)
        "9" -> context.getString(R.string.fenrevex_poker_paired_chop_gow)
        "10" -> context.getString(R.string.fenrevex_poker_paired_look)
        "11" -> context.getString(R.string.fenrevex_poker_paired_tit)
        "12" -> context.getString(R.string.fenrevex_poker_paired_ping)
        "13" -> context.getString(R.string.fenrevex_poker_paired_foo)
        "14" -> context.getString(R.string.fenrevex_poker_paired_bon)
        "15" -> context.getString(R.string.fenrevex_poker_paired_chong)
        "16" -> context.getString(R.string.fenrevex_poker_paired_mooy)
        "17" -> context.getString(R.string.fenrevex_poker_paired_gor)
        "18" -> context.getString(R.string.fenrevex_poker_paired_yun)
        "19" -> context.getString(R.string.fenrevex_poker_gee_joon)
        "20" -> context.getString(R.string.fenrevex_poker_paired_day)
        "21" -> context.getString(R.string.fenrevex_poker_paired_teen)
        else -> fenreVexHand.type
    }
}
