package util

/** Number formatting for the game messages. */
object NumberFormatUtils {
    fun formatLargeNumber(amount: Double, isZhCn: Boolean): String = app.util.formatLargeNumber(amount, isZhCn)
}
