/*
 * Serializes a table bet with org.json. The bets become an object keyed by bet area, placed next
 * to c, tID and the abr, sl and tp codes.
 */
package app.request

import org.json.JSONObject

data class TableBetsRequest(
    val code: Int,
    val tableId: String,
    val bets: List<BetData>,
    val abrCode: Int,
    val slCode: Int,
    val tpCode: Int
) {
    override fun toString(): String {
        val betsMap = JSONObject().apply {
            // If two bets share an area, put keeps the later value.
            bets.forEach { put(it.betArea, it.value) }
        }
        val result = JSONObject().apply {
            put("c", code)
            put("tID", tableId)
            put("bets", betsMap)
            put("abr", abrCode)
            put("sl", slCode)
            put("tp", tpCode)
            // wagersType is always sent as 51, whatever the other fields hold.
            put("wagersType", 51)
        }
        return result.toString()
    }
}
