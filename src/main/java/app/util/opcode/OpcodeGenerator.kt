package app.util.opcode

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the operation code a register request carries: the prefix followed by the given server
 * time as yyyyMMddHHmmss in UTC, so the server can tell how old the request is whatever the
 * phone's clock says.
 */
class OpcodeGenerator {
    fun generate(prefix: String, serverTime: Date): String {
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return prefix + format.format(serverTime)
    }
}
