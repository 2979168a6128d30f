package app.core.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Money amounts as the screens show them. Amounts arrive as text; grouping commas in the input are
 * ignored, and English symbols keep "," and "." fixed whatever the device locale is.
 */
object AmountFormatter {

    private const val PLAIN_PATTERN = "##0.00"
    private const val DISPLAY_PATTERN = "#,##0.00"

    /**
     * Parses an amount, e.g. "1,234.5" gives 1234.5; blank or unreadable text gives 0.
     */
    fun toAmount(text: String?): BigDecimal = parse(text) ?: BigDecimal.ZERO

    /**
     * Two decimals with grouping, e.g. 1234.5 gives "1,234.50".
     */
    fun formatAmount(amount: BigDecimal): String = formatter(DISPLAY_PATTERN).format(amount)

    /**
     * Two decimals without grouping, e.g. "100" gives "100.00", so the result can be typed back
     * into an amount field. Text that is not a number gives null.
     */
    fun format(text: String?): String? = parse(text)?.let { formatter(PLAIN_PATTERN).format(it) }

    /**
     * Formats with the given DecimalFormat pattern, e.g. "1234567" with "###,###,##0" gives
     * "1,234,567". Text that is not a number is returned as it is.
     */
    fun format(text: String?, pattern: String): String {
        val amount = parse(text) ?: return text.orEmpty()
        return formatter(pattern).format(amount)
    }

    /**
     * Adds grouping to an amount and keeps its decimals, e.g. "1234.50" gives "1,234.50". Text
     * that is not a number is returned as it is.
     */
    fun toDisplayText(text: String): String {
        val amount = parse(text) ?: return text
        val decimals = text.substringAfter('.', "").length
        val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
        return formatter(pattern).format(amount)
    }

    fun formatForDisplay(text: String): String = toDisplayText(text)

    private fun parse(text: String?): BigDecimal? =
        text?.replace(",", "")?.trim()?.takeIf { it.isNotEmpty() }?.toBigDecimalOrNull()

    private fun formatter(pattern: String) =
        DecimalFormat(pattern, DecimalFormatSymbols(Locale.ENGLISH)).apply {
            roundingMode = RoundingMode.HALF_UP
        }
}
