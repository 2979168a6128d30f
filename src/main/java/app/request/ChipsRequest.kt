/*
 * Builds a chips request as a hand-written JSON string, with the code under c and the selected
 * chip values in a chips array, in map order.
 */
package app.request

data class ChipsRequest(val code: Int, private val selectChips: Map<String, Any>) {
    // Custom chips are sent quoted with a slot suffix; other chips are sent as-is.
    fun formatChip(key: String, value: Any): String {
        // Example: custom1 with 50 gives "50_1" in quotes with a trailing space, while chip5 with
        // 100 gives 100 unquoted.
        return when (key) {
            "custom1" -> "\"${value}_1\" "
            "custom2" -> "\"${value}_2\" "
            else -> "$value"
        }
    }

    override fun toString(): String {
        var ret = "{ \"c\": $code"
        ret += " , \"chips\" : [ "
        // first skips the separator before the first element; an empty map gives an empty array.
        var first = true
        for ((key, Value) in selectChips) {
            if (first) {
                ret += formatChip(key, Value)
                first = false
            } else {
                ret += " , ${formatChip(key, Value)}"
            }

        }
        ret += "]}"
        return ret
    }
}
