package bbin.mobile.data.api.deposit

/**
 * pass is "Y" when the withdrawal may go ahead as is. Otherwise give_back and gov_money are the
 * amounts the member has to accept first; all amounts arrive as text.
 */
data class CheckDispensingResponse(
    val pass: String,
    val give_back: String,
    val gov_money: String,
    val currency_fee: String
)
