/*
 * Formats a Long with comma thousands separators using English symbols, so 1234567 becomes
 * "1,234,567".
 */
package app.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/* format */
fun Long.formatThousands(): String {
    val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
    return formatter.format(this)
}
