package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The channels of one pay method and bank, with the amount setting that goes with them.
 */
data class PaymentChannelResponse(
    @SerializedName("amount") val amount: String?,
    @SerializedName("payment_channel") val paymentChannel: List<PaymentChannel>
)
