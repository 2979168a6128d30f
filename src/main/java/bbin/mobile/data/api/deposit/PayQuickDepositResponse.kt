package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The created Pay Quick order and the page that completes it.
 */
data class PayQuickDepositResponse(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("order_amount") val orderAmount: String,
    @SerializedName("order_url") val orderUrl: String?
)
