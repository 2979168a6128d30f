package app.core.ext

import java.util.Locale

/**
 * Whole numbers as counters show them.
 */
object NumberFormatter {

    /**
     * Pads number with leading zeros to at least digits digits, e.g. 5 and 2 give "05"; a longer
     * number is kept whole, e.g. 123 and 2 give "123".
     */
    fun format(number: Long, digits: Int): String = String.format(Locale.US, "%0${digits}d", number)
}
