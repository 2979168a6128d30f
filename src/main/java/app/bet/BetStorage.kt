package app.bet

import org.json.JSONObject

/**
 * The bets the server confirmed, kept per round (or stage / index the bet board keys them by),
 * so a board that is built again for the same round can show them again.
 */
object BetStorage {
    private val rounds: MutableMap<Int, Map<String, Long>> = LinkedHashMap()

    /** Keeps a bet detail (area to amount) for the round. */
    @Synchronized
    fun save(roundid: Int, result: JSONObject) {
        val bets = LinkedHashMap<String, Long>()
        result.keys().forEach { bets[it] = result.optLong(it) }
        rounds[roundid] = bets
    }

    /** The bets kept for the round; empty when there are none. */
    @Synchronized
    fun load(roundid: Int): Map<String, Long> = rounds[roundid] ?: emptyMap()

    @Synchronized
    fun clear(roundid: Int) {
        rounds.remove(roundid)
    }
}
