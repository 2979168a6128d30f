package app.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads and writes dates in a given pattern. The last argument is a time zone id; "" means the
 * device's own zone.
 */
object DateUtils {

    /**
     * Throws ParseException when the text does not match the pattern.
     */
    fun parse(text: String, pattern: String, timeZone: String): Date = formatter(pattern, timeZone).parse(text)!!

    fun format(date: Date, pattern: String, timeZone: String): String = formatter(pattern, timeZone).format(date)

    private fun formatter(pattern: String, timeZone: String) = SimpleDateFormat(pattern, Locale.US).apply {
        if (timeZone.isNotEmpty()) this.timeZone = TimeZone.getTimeZone(timeZone)
    }
}
