package bbin.mobile.data.api.member.record

/**
 * Valid-bet amounts of the current (EFORDER) and the previous (EFORDER2) period, each with its date
 * range; EFORDERSPLIT breaks the current period down. Stored in Room as JSON; the JSON keys are the
 * field names. The pages read them through the get* methods.
 */
data class BetAmountResponse(
    private val EFORDERDATERANGE: String,
    private val EFORDERAMOUNT: String,
    private val EFORDERSPLIT: List<Split>,
    private val EFORDER2DATERANGE: String,
    private val EFORDER2AMOUNT: String
) {
    fun getEFORDERDATERANGE() = EFORDERDATERANGE
    fun getEFORDERAMOUNT() = EFORDERAMOUNT
    fun getEFORDERSPLIT() = EFORDERSPLIT
    fun getEFORDER2DATERANGE() = EFORDER2DATERANGE
    fun getEFORDER2AMOUNT() = EFORDER2AMOUNT

    data class Split(
        val DATERANGE: String,
        val AMOUNT: String
    )
}
