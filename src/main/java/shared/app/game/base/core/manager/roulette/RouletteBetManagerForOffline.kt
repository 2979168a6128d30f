package shared.app.game.base.core.manager.roulette

import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The French race track's bets per table: the chips placed and not yet sent (tmp bets), the bets
 * the server confirmed and the share of each zone bet (tiers, orphelins, voisins, zero) on its
 * areas, so that a restored board shows zone chips again.
 */
class RouletteBetManagerForOffline {
    private val tmp = ConcurrentHashMap<Int, MutableMap<String, Long>>()
    private val confirmed = ConcurrentHashMap<Int, Map<String, Long>>()
    private val confirmedZones = ConcurrentHashMap<Int, Map<String, MutableMap<String, Long>>>()

    /** Table id text to the table's placed bets, after each change. */
    val tmpBets: PublishSubject<Map<String, Map<String, Long>>> = PublishSubject.create()
    /** Table id to the comma-separated areas whose chips were taken off. */
    val removeBets: PublishSubject<Map<Int, String>> = PublishSubject.create()
    /** Table id to the comma-separated areas cancelled in remove mode. */
    val cancelBets: PublishSubject<Map<Int, String>> = PublishSubject.create()
    /** The placed chips of a table were cleared. */
    val clearTmp: PublishSubject<Int> = PublishSubject.create()
    /** The confirmed bets were cleared (a new round). */
    val clearConfirmed: PublishSubject<Int> = PublishSubject.create()
    /** The player confirms the placed chips. */
    val confirmSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun getTmpBets(tableId: Int): Map<String, Long> = tmp[tableId]?.toMap().orEmpty()

    fun addTmpBets(tableId: Int, bets: Map<String, Long>) {
        val table = tmp.getOrPut(tableId) { ConcurrentHashMap() }
        bets.forEach { (k, v) -> table.merge(k, v, Long::plus) }
        tmpBets.onNext(mapOf(tableId.toString() to getTmpBets(tableId)))
    }

    fun cancelTmpBets(tableId: Int, names: List<String>) {
        tmp[tableId]?.let { table -> names.forEach { table.remove(it) } }
        cancelBets.onNext(mapOf(tableId to names.joinToString(",")))
    }

    fun clearTmpBets(tableId: Int) {
        tmp.remove(tableId)
        clearTmp.onNext(tableId)
    }

    fun getConfirmedBets(tableId: Int): Map<String, Long> = confirmed[tableId].orEmpty()

    fun setConfirmedBets(tableId: Int, bets: Map<String, Long>) {
        confirmed[tableId] = bets
    }

    fun getConfirmedZoneBets(tableId: Int): Map<String, MutableMap<String, Long>> = confirmedZones[tableId].orEmpty()

    fun setConfirmedZoneBets(tableId: Int, bets: Map<String, MutableMap<String, Long>>) {
        confirmedZones[tableId] = bets
    }

    /** A new round: the table's confirmed bets and zone shares go. */
    fun clearConfirmedBets(tableId: Int) {
        confirmed.remove(tableId)
        confirmedZones.remove(tableId)
        clearConfirmed.onNext(tableId)
    }

    companion object {
        private var current: RouletteBetManagerForOffline? = null

        val instance: RouletteBetManagerForOffline
            get() = current ?: RouletteBetManagerForOffline().also { current = it }

        fun destroyInstance() {
            current = null
        }
    }
}
