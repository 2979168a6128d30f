package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * Moves amount from the platformId wallet to the targetId wallet.
 */
data class TransferBalanceRequest(
    @SerializedName("amount") val amount: Int,
    @SerializedName("platform_id") val platformId: Int,
    @SerializedName("target_id") val targetId: Int,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
