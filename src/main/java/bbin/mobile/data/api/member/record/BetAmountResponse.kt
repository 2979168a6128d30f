package bbin.mobile.data.api.member.record

/**
 * Valid-bet amounts of the current (EFORDER) and the previous (EFORDER2) period, each with its date
 * range; EFORDERSPLIT breaks the current period down. Stored in Room as JSON; the JSON keys are the
 * property names.
 */
data class BetAmountResponse(
    val EFORDERDATERANGE: String,
    val EFORDERAMOUNT: String,
    val EFORDERSPLIT: List<Split>,
    val EFORDER2DATERANGE: String,
    val EFORDER2AMOUNT: String
) {
    data class Split(
        val DATERANGE: String,
        val AMOUNT: String
    )
}
