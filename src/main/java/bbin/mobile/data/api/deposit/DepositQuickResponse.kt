/*
 * Holds the reply to a quick deposit: order id, amount, abandon value, URL and address, read
 * through Gson key mappings.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

data class DepositQuickResponse(
    @SerializedName("order_abandon") val orderAbandon: String,
    @SerializedName("order_amount") val orderAmount: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("order_url") val orderUrl: String,
    @SerializedName("address") val address: String,
) {
    /**
     * Server hint codes saying the deposit amount's maximum or minimum limit has changed, kept as
     * strings.
     */
    enum class Hint(val strCode: String) {
        DEPOSIT_AMOUNT_MAX_LIMIT_CHANGED("151140012"),
        DEPOSIT_AMOUNT_MIN_LIMIT_CHANGED("151140011")
    }
}
