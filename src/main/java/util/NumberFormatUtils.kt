package util

/** Number formatting for the game messages. */
object NumberFormatUtils {
    fun formatLargeNumber(amount: Double, isZhCn: Boolean): String = app.util.formatLargeNumber(amount, isZhCn)
}

/** An amount as the roulette auto-bet list shows it (a custom chip's label, the total bet): grouped, cents only when there are any. */
fun Double.formatAmount(): String = app.util.formatAmount(this, true)

/** A catalog chip's label as the chip rows write it (thousands with K from a million up). */
fun Long.formatChipLabel(isZhCn: Boolean): String = app.util.formatLargeNumber(toDouble(), isZhCn)
