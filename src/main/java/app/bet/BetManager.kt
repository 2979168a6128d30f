package app.bet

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

    fun destroyInstance() {
        tables.clear()
    }
}
