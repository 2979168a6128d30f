package app.core.util

/**
 * Shows a currency code (the member's currency, e.g. "RMB") as its symbol; a code it does not know
 * is shown as it is.
 */
class CurrencyFormatter {

    fun getSymbol(currency: String?): String = when (currency) {
        "RMB", "CNY", "JPY" -> "¥"
        "USD" -> "$"
        "EUR" -> "€"
        "THB" -> "฿"
        "VND" -> "₫"
        "IDR" -> "Rp"
        "MYR" -> "RM"
        "KRW" -> "₩"
        "TWD" -> "NT$"
        "HKD" -> "HK$"
        "INR" -> "₹"
        else -> currency.orEmpty()
    }

    /** The symbol, as a balance line shows it in front of the amount. */
    fun format(currency: String?): String = getSymbol(currency)

    /** The currency's icon (the member page's badge); the art of every currency is one placeholder here. */
    fun getIconRes(currency: String?): Int = com.game6.`in`.r1.R.drawable.currency_icon
}
