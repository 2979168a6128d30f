/*
 * Packs c and tID into a JSON object under the same key names.
 */
package app.request

import org.json.JSONObject

data class BlockchainLastRound(
    val c: Int,
    val tID: String,
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("c", c)
            put("tID", tID)
        }
    }
}
