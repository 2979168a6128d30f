package shared.app.core.util

/** A formatted amount without its zero cents, e.g. "1,000.00" -> "1,000" and "0.00" -> "0"; other cents stay. */
fun toAmountText(amount: String): String = amount.removeSuffix(".00")
