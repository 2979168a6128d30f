package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The balance of the main wallet after every platform balance was recycled into it, as text.
 */
data class BalanceRecycleResponse(
    @SerializedName("balance") val balance: String
)
