package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The game kind the balance went to and the balance now held there, as text.
 */
data class TranserWalletResponse(
    @SerializedName("game_kind") val gameKind: Int,
    @SerializedName("balance") val balance: String
)
