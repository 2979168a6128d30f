package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The member's wallet transfer records. Stored per user in Room as JSON, so renaming a field
 * leaves rows saved earlier without it.
 */
data class TransferListResponse(
    @SerializedName("list") val list: List<Record>
) {
    data class Record(
        @SerializedName("order_id") val orderId: Long,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("platform_id") val platformId: Int,
        @SerializedName("target_id") val targetId: Int,
        @SerializedName("amount") val amount: String,
        @SerializedName("status") val status: String
    )
}
