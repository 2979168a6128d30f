/*
 * Packs the shoe request fields into a JSON object, each under its own field name.
 */
package app.request

import org.json.JSONObject

data class BlockChainShoeRequest(
    val c: Int,
    val vID: String,
    val sc: Int,
    val rc: Int?,
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("c", c)
            put("vID", vID)
            put("sc", sc)
            // When rc is null, put removes the key, so rc is simply left out of the JSON.
            put("rc", rc)
        }
    }
}
