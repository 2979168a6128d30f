package app.bet.ledger

import app.bet.BetManager
import app.bet.BetStorage
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The ledger of the roulette board's chips of the current hall session: the amounts placed on each
 * table's areas until they are sent (mirrored into BetManager for the table header), and the bets
 * the server confirmed. destroyInstance drops it when the hall closes, and the next use starts an
 * empty one.
 */
class BetLedger {
    private val tables = ConcurrentHashMap<Int, MutableMap<String, Long>>()
    private val confirmed = ConcurrentHashMap<Int, Map<String, Long>>()

    /** Table id to the area a chip was just added to. */
    val betStringSubject: PublishSubject<Map<Int, String>> = PublishSubject.create()
    /** Table id to the area a chip was just taken from. */
    val lossSubject: PublishSubject<Map<Int, String>> = PublishSubject.create()
    /** Whole sets of bets put on tables at once (table id text to area to amount). */
    val betsSubject: PublishSubject<Map<String, Map<String, Long>>> = PublishSubject.create()
    /** A change of credit that voids the boards' bets. */
    val creditSubject: PublishSubject<Float> = PublishSubject.create()
    /** The id of a table whose placed chips were all cleared. */
    val clearSubject: PublishSubject<Int> = PublishSubject.create()
    /** Asks the boards to send their placed chips again. */
    val resetSubject: PublishSubject<Int> = PublishSubject.create()

    fun getTableBets(tableId: String): Map<String, Long> = tables[tableId.toIntOrNull()]?.toMap().orEmpty()

    fun addBet(tableId: Int, area: String, amount: Long) {
        tables.getOrPut(tableId) { ConcurrentHashMap() }.merge(area, amount, Long::plus)
        BetManager.setBets(tableId, getTableBets(tableId.toString()))
        betStringSubject.onNext(mapOf(tableId to area))
    }

    /** Takes one chip of the given amount off the area; the area goes when nothing is left. */
    fun removeBet(tableId: Int, area: String, amount: Long) {
        val bets = tables[tableId] ?: return
        val left = (bets[area] ?: 0L) - amount
        if (left > 0) bets[area] = left else bets.remove(area)
        BetManager.setBets(tableId, getTableBets(tableId.toString()))
        lossSubject.onNext(mapOf(tableId to area))
    }

    fun clearTable(tableId: Int) {
        tables.remove(tableId)
        BetManager.setBets(tableId, emptyMap())
        clearSubject.onNext(tableId)
    }

    fun clearAll() {
        tables.keys.forEach { BetManager.setBets(it, emptyMap()) }
        tables.clear()
    }

    fun setConfirmedBets(tableId: Int, bets: Map<String, Long>) {
        confirmed[tableId] = bets
    }

    fun removeConfirmedBet(tableId: Int) {
        confirmed.remove(tableId)
    }

    /** Drops the table's confirmed bets kept in BetStorage. */
    fun removeConfirmedTableBets(tableId: Int) {
        BetStorage.clear(tableId)
    }

    companion object {
        private var current: BetLedger? = null

        val instance: BetLedger
            get() = current ?: BetLedger().also { current = it }

        fun destroyInstance() {
            current = null
        }
    }
}
