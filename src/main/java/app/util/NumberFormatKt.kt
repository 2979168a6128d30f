/*
 * Formats numbers for display, choosing a pattern by whether the isZhCn flag is set. Every
 * DecimalFormat here uses English symbols, so the output has a comma for grouping and a dot for
 * decimals whatever the device locale. Amounts are first rounded with roundToPlaces.
 */
package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.floor

fun formatAmount(amount: Double, isZhCn: Boolean): String {
    // True when a fractional part survives rounding to two places, so 12.004 counts as whole and
    // 12.5 does not.
    var iPart = roundToPlaces(amount, 2) % 1 != 0.0

    return when {
        iPart && isZhCn -> formatTwoDecimals(amount)
        // With a fraction and the flag off, prints the rounded Double as is, so 12.5 gives "12.5";
        // a whole value drops ".0", so 12.0 gives "12".
        iPart && !isZhCn -> roundToPlaces(amount, 2).toString()

        !iPart && isZhCn -> formatTwoDecimals(amount)
        !iPart && !isZhCn -> roundToPlaces(amount, 2).toInt().toString()

        else -> ""
    }
}

fun formatLargeNumber(amount: Double, isZhCn: Boolean): String {
    var round = roundToPlaces(amount, 2)
    // At one million or more, the value is shown in thousands with a K suffix, so 2,500,000 gives
    // "2,500K" with the flag set and "2500K" without it.
    var intPart = round >= 1000000

    return when {
        intPart && isZhCn -> formatGrouped((round / 1000)) + "K"
        intPart && !isZhCn -> formatThreeDecimals((round / 1000)) + "K"

        !intPart && isZhCn -> formatGrouped(round)
        !intPart && !isZhCn -> formatNoGrouping(round)

        else -> ""
    }
}

fun formatCompactCount(count: Double, isZhCn: Boolean): String {
    // The value is floored, and anything at or below zero becomes 1, so 0 and -5 both give "1".
    val safeCount = floor(count).let { if (it <= 0) 1.0 else it }
    return when {
        // formatInteger truncates through toLong, so 1,500 gives "1K", the same as the toInt
        // branches.
        isZhCn && safeCount in 1_000.0..<1_000_000.0 -> "${formatInteger(safeCount / 1000.0)}K"
        isZhCn && safeCount >= 1_000_000 -> "${formatInteger(safeCount / 1_000_000.0)}M"
        !isZhCn && safeCount in 1_000.0..<1_000_000.0 -> "${(safeCount / 1000.0).toInt()}K"
        !isZhCn && safeCount >= 1_000_000 -> "${(safeCount / 1_000_000.0).toInt()}M"
        else -> safeCount.toInt().toString()
    }
}

fun formatInteger(value: Double): String {
    val format = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
    return format.format(value.toLong())
}

fun formatGrouped(value: Double): String {
    val format = DecimalFormat("#,###.###", DecimalFormatSymbols(Locale.ENGLISH))
    return format.format(value)
}

fun formatTwoDecimals(value: Double): String {
    val format = DecimalFormat("#,###.##", DecimalFormatSymbols(Locale.ENGLISH))
    return format.format(value)
}

/**
 * Rounds with Math.rint, which sends exact halves to the even neighbour: 0.125 times 100 is 12.5,
 * rint gives 12, so the result is 0.12.
 */
fun roundToPlaces(value: Double, places: Int): Double {
    var multiplier = 1.0
    repeat(places) { multiplier *= 10 }

    val finalResult = value * multiplier

    return Math.rint(finalResult) / multiplier
}

fun formatThreeDecimals(value: Double): String {
    val format = DecimalFormat("###.###", DecimalFormatSymbols(Locale.ENGLISH))
    return format.format(value)
}

fun formatPrice(value: Double): String {
    // 英式逗號 + 英式小數點
    val format = DecimalFormat("#,##0.00#", DecimalFormatSymbols(Locale.ENGLISH))
    return format.format(value)
}

fun formatNoGrouping(value: Double): String {
    val format = DecimalFormat("###.##", DecimalFormatSymbols(Locale.ENGLISH))
    return format.format(value)
}
