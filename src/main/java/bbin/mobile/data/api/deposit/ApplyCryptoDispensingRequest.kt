package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * A withdrawal to one of the member's crypto wallets.
 */
data class ApplyCryptoDispensingRequest(
    @SerializedName("amount") val amount: String,
    @SerializedName("password") val password: String,
    @SerializedName("bank_info_id") val bankInfoId: String,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
