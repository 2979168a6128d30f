package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * autoPayUrl is the page that finishes the payment; it may be empty.
 */
data class AppPayDepositResponse(
    @SerializedName("auto_pay_url") val autoPayUrl: String?
)
