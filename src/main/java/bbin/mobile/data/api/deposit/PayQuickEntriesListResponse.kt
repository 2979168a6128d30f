/*
 * Gson fills list from the JSON "list" array, one Entry per order, using the SerializedName keys.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The Pay Quick deposit and withdrawal entries within the queried dates.
 */
data class PayQuickEntriesListResponse(
    @SerializedName("list") val list: List<Entry>
) {
    /**
     * Every field, amount and createdAt included, stays as the server's text; nothing here parses
     * it.
     */
    data class Entry(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("pay_method") val payMethod: String,
        @SerializedName("pay_bank") val payBank: String,
        @SerializedName("amount") val amount: String,
        @SerializedName("status") val status: String
    )
}
