/*
 * Encodes checkbox states as a road JSON object and sends it as a string next to c. Each entry's
 * Boolean flag becomes a prefix on its text.
 */
package app.request

import android.annotation.SuppressLint

import org.json.JSONObject

data class BrareRenRequest(
    val c: Int,
    val checkBoxState: Map<String, Pair<Boolean, String>>
) {
    /**
     * The suppressed lint warning is about toUpperCase; keys are uppercased with the root locale.
     */
    @SuppressLint("DefaultLocale")
    fun toJson(): JSONObject {

        return JSONObject().apply {
            val roadField = JSONObject()
            for (key in checkBoxState.keys) {
                // Example: the entry (true, "A") becomes "1_A", and (false, "B") becomes "0_B".
                val roadRender = "${flagToString(checkBoxState.getValue(key).first)}" + "${checkBoxState.getValue(key).second}"
                // Keys are uppercased with the root locale so device language settings cannot
                // change them.
                roadField.put(key.uppercase(java.util.Locale.ROOT), roadRender)
            }
            put("c", c)
            // road is stored as a string, not a nested object, so its inner quotes are escaped in
            // the output.
            put("road", roadField.toString())
        }
    }

    fun flagToString(checked: Boolean): String {
        return if (checked) {
            "1_"
        } else {
            "0_"
        }
    }
}
