package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * Which withdrawal channels are open, each as "Y" or "N".
 */
data class PageInfoResponse(
    @SerializedName("cgpay_switch") val cgPaySwitch: String,
    @SerializedName("goubaupay_switch") val gouBauPaySwitch: String,
    @SerializedName("withdraw_switch") val withdrawSwitch: String,
    @SerializedName("crypto_switch") val cryptoSwitch: String
)
