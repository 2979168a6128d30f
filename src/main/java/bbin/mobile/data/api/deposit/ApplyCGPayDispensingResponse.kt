package bbin.mobile.data.api.deposit

/**
 * Like ApplyDispensingResponse, plus the wallet bonus (cg_offer for CGPay, offer for GouBauPay)
 * and the amount in the digital currency.
 */
data class ApplyCGPayDispensingResponse(
    val cash_mem: String,
    val total_charge: String,
    val give_back: String,
    val cash: String,
    val cg_offer: String? = null,
    val offer: String? = null,
    val digital_amount: String,
    val digital_name: String
)
