package bbin.mobile.data.api.deposit

/**
 * Wallet-withdrawal page data. Amounts, limits and switches arrive as strings. account is null
 * when no wallet is bound; interest_balance, daily_offer_sp_max and the withdrawal_max_* pair may
 * be null.
 */
data class CGPayDispensingDisplayResponse(
    val account: Account?,
    val currency_fee: String,
    val interest_balance: String? = null,
    val external_balance: String,
    val bb_balance: String,
    val withdrawal_person: String,
    val withdrawal_min: String,
    val withdrawal_max: String,
    val withdrawal_max_val: String? = null,
    val withdrawal_max_msg: String? = null,
    val fee_msg: String,
    val offer_max: String,
    val daily_offer_sp_max: String? = null,
    val offer_percent: String,
    val withdrawal_charge_percent: String,
    val withdrawal_charge_max: String,
    val is_withdrawal_charge: String,
    val digital: List<CGDigital>? = null
) {
    data class Account(
        val id: String?,
        val bank_name: String,
        val bank_account: String
    )

    data class CGDigital(
        val id: String,
        val name: String
    )
}
