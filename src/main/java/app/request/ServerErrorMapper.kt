/*
 * Maps server close-reason codes to string resource IDs and fills its table lazily on the first
 * lookup. Codes not in the table fall back to the generic disconnected message.
 */
package app.request

import com.rd7.xbb_game.R

object ServerErrorMapper {
    private var errorMessages = mutableMapOf<String, Int>()
    private var initialized = false

    fun populateMessages() {
        errorMessages["1689301"] = R.string.message_user_kicked_due_to_idle

        // These two codes share the same area-denied message.
        errorMessages["1689130"] = R.string.server_error_api_ec_area_denied
        errorMessages["1689131"] = R.string.server_error_api_ec_area_denied
        errorMessages["1689209"] = R.string.server_error_1689209
        errorMessages["1689209"] = R.string.server_error_1689209

        errorMessages["16890001"] = R.string.server_error_0001
        errorMessages["16890003"] = R.string.message_unknown_error
    }

    fun getMessageResId(closeReason: String): Int {
        // The initialized flag fills the table only once, on the first call.
        if (!initialized) {
            populateMessages()
            initialized = true
        }
        // Example: "1689130" returns the area-denied string, while an unlisted code such as "123"
        // returns common_server_disconnected.
        return if (errorMessages[closeReason] == null)
            R.string.common_server_disconnected
        else
            errorMessages[closeReason]!!
    }
}
