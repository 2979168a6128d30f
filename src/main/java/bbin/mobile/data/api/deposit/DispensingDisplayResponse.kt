/*
 * Carries the withdrawal display payload as plain immutable values, with nested Balance entries
 * describing each wallet in balance_list.
 */
package bbin.mobile.data.api.deposit

/**
 * Limits and flags mostly stay strings, and three nullable fields default to null.
 */
data class DispensingDisplayResponse(
    val balance_list: List<Balance>,
    val bb_balance: String,
    val external_balance: String,
    val fee_msg: String,
    val interest_balance:String ?= null,
    val interest_maintain: Boolean,
    val is_bank_switch: String,
    val is_withdrawal_charge: String,
    val personal_edit: Boolean,
    val withdraw_bank: Map<String,String>,
    val withdrawal_charge_max: String,
    val withdrawal_charge_percent: String,
    val withdrawal_max: String,
    val withdrawal_max_msg: String ?= null,
    val withdrawal_max_val: String ?= null,
    val withdrawal_min: String,
    val withdrawal_person: String
) {
    /**
     * One balance_list entry, with every field a string.
     */
    data class Balance(
        val api: String,
        val code: String,
        val maintain: String,
        val name: String
    )
}
