package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * Company-deposit page data: the banks the member may pay from, the receiving accounts (remits),
 * the pay methods and the amount settings. img and the remit name are var because the screen
 * fills them in from the bank list.
 */
data class PayCompanyDisplayResponse(
    @SerializedName("bank_list") val bankList: List<Bank>,
    @SerializedName("remit_list") val remitList: List<Remit>,
    @SerializedName("pay_method") val payMethod: List<PayMethod>,
    @SerializedName("pay_set") val paySet: PaySet,
    @SerializedName("check_rm_code") val checkRmCode: String,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("random_account_switch") val randomAccountSwitch: String? = null
) {
    data class Bank(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("url") val url: String,
        @SerializedName("img") var img: String? = null
    )

    /**
     * amountMin and amountMax of null or "0" mean no limit.
     */
    data class Remit(
        @SerializedName("id") val id: Int,
        @SerializedName("bank_id") val bankId: Int,
        @SerializedName("name") var name: String? = null,
        @SerializedName("img") var img: String? = null,
        @SerializedName("amount_min") val amountMin: String? = null,
        @SerializedName("amount_max") val amountMax: String? = null,
        // The receiving account the member transfers to, shown with a copy button each.
        @SerializedName("bank_info") val bankInfo: String? = null,
        @SerializedName("payee") val payee: String? = null,
        @SerializedName("account") val account: String? = null,
        @SerializedName("note") val note: String? = null
    )

    data class PayMethod(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )

    data class PaySet(
        @SerializedName("deposit_min") val depositMin: String,
        @SerializedName("deposit_max") val depositMax: String,
        @SerializedName("discount_amount") val discountAmount: String
    )

    enum class Prompt(val strCode: String) {
        NEED_TO_BIND_BANK("111031401")
    }
}
