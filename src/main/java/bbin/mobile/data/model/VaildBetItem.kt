package bbin.mobile.data.model

/** One row of the valid-bet list: a period's date range and its valid-bet amount. */
data class VaildBetItem(val dateRange: String, val amount: String)
