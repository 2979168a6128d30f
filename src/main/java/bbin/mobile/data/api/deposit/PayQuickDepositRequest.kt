package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * A Pay Quick deposit. domainCode is the site's eKey; remark may be null.
 */
data class PayQuickDepositRequest(
    @SerializedName("domainCode") val domainCode: String,
    @SerializedName("pay_method_id") val payMethodId: String,
    @SerializedName("bank_id") val bankId: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("abandon_give_up") val abandonGiveUp: String,
    @SerializedName("merchant_id") val merchantId: String,
    @SerializedName("remark") val remark: String?,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
