package app.bet

import app.bet.ledger.BetLedger
import app.game.base.UIStateHall
import app.pomelo.manager.PomeloManager
import app.request.BetData
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The roulette boards' bets of each table (area to amount) that are not confirmed yet;
 * changeTotalBet emits the id of a table whose bets changed. destroyInstance drops them all when
 * the hall closes.
 */
object BetManager {
    private val tables = ConcurrentHashMap<Int, Map<String, Long>>()
    val changeTotalBet: PublishSubject<Int> = PublishSubject.create()

    fun hasBets(tableId: Int): Boolean = tables[tableId]?.isNotEmpty() == true

    fun getBets(tableId: Int): Map<String, Long> = tables[tableId].orEmpty()

    /** The roulette board's ledger puts a table's bets here; changeTotalBet tells the header. */
    fun setBets(tableId: Int, bets: Map<String, Long>) {
        tables[tableId] = bets
        changeTotalBet.onNext(tableId)
    }

    /**
     * A set of bets picked outside the board (the statistics' areas and wedges): the selected chip on
     * each comma-separated area, once per time it is listed, handed to the roulette board of the table
     * through BetLedger.betsSubject, which places them by the board's rules.
     */
    fun cancelSpecialBets(tableId: Int, betNames: String) {
        val chip = UIStateHall.instance.selectedChip.value ?: 0L
        val bets = betNames.split(",").filter { it.isNotEmpty() }.groupingBy { it }.eachCount().mapValues { it.value * chip }
        BetLedger.instance.betsSubject.onNext(mapOf(tableId.toString() to bets))
    }

    /** An auto-bet page's roulette bets (area to amount), sent as one bet on the table for its next round. */
    fun placeRouletteAutoBets(bets: Map<String, Long>, tableId: Int) {
        PomeloManager.instance.startAutoBet(tableId, 1, bets.map { BetData(it.key, it.value) })
    }

    fun destroyInstance() {
        tables.clear()
    }
}
