package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * isCheck is false for a member's first deposit. lang takes the app language when the request is
 * built.
 */
data class AppPayDepositRequest(
    @SerializedName("payment_vendor_id") val paymentVendorId: String,
    @SerializedName("merchant_id") val merchantId: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("pay_way") val payWay: String,
    @SerializedName("is_check") val isCheck: Boolean,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
