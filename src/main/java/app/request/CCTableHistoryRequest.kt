/*
 * Packs c, vID, len and ibc into a JSON object under the same keys, with ibc sent as a JSON
 * boolean.
 */
package app.request

import org.json.JSONObject

data class CCTableHistoryRequest(
    val c: Int,
    val vID: String,
    val len: Int,
    val ibc: Boolean,
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("c", c)
            put("vID", vID)
            put("len", len)
            put("ibc", ibc)
        }
    }
}
