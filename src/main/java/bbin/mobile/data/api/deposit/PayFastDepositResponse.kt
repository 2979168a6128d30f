/*
 * Holds the JSON body of a deposit response as nested data classes that Gson fills by reflection.
 * The outer class carries the bank list, field settings, audit state and user info as nested
 * types. Property names must match the JSON keys exactly unless @SerializedName overrides them.
 * Every scalar is typed String, except the Booleans in UserInfo.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * Only daily_sp_max is declared nullable, but Gson ignores Kotlin nullability, so any property can
 * still be null when its key is absent.
 */
data class PayFastDepositResponse(
    val audit_complex: String,
    val audit_point: AuditPoint,
    val bank_list: List<Bank>,
    val bb_balance: String,
    val currency: String,
    val daily_ab_sp_max: String,
    val daily_ab_sp_max_value: String,
    val deposit_way: Map<String, String>,
    val depost_over_text: String,
    val depost_up_text: String,
    val fields_set: FieldsSet,
    val game_limit: Map<String, String>,
    val gold_max_co: String,
    val gold_min_co: String,
    val is_abandon_sp: String,
    val real_abandon_sp: String,
    val sp_limit: String,
    val sp_max: String,
    val sp_rate: String,
    val daily_sp_max: String?,
    val user_info: UserInfo,
    val website_title: String
) {
    data class AuditPoint(
        val check_status: String,
        val deposit_time: String,
        val message: String
    )

    data class Bank(
        @SerializedName("BankId") val bankId: String,
        val Code: String,
        @SerializedName("Note") val note: String,
        @SerializedName("Url") val url: String,
        val img_url: String
    )

    data class FieldsSet(
        val atm_code: String,
        val card_number: String,
        val deposit_amount: String,
        val deposit_time: String,
        val deposit_username: String,
        val deposit_way: String,
        val id_number: String,
        val note: String,
        val order_number: String,
        val tel: String,
        val transaction_id: String,
        val transfer_code: String
    )

    /**
     * Gson builds all_parents and lobby_switch directly as List and Map, and renaming any property
     * here breaks its mapping unless an annotation keeps the key.
     */
    data class UserInfo(
        val aid: String,
        val alias: String,
        val all_parents: List<String>,
        val cash: String,
        val check_time: String,
        val chk_number: String,
        val currency: String,
        val enable: Boolean,
        val hallid: String,
        val id: String,
        val langx: String,
        val level_id: String,
        val lobby_switch: Map<String, Boolean>,
        val login: String,
        val loginid: String,
        val loginip: String,
        val lvl: String,
        val password_reset: Boolean,
        val pay_type: String,
        val pwchg_date: String,
        val scid: String,
        val sp: String,
        val test: Boolean,
        val type: String,
        val u_id: String,
        val update_time: String,
        val username: String
    )
}
