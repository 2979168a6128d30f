/*
 * Free transfer wallet state read from JSON, with @SerializedName mapping each camelCase property
 * to its snake_case key.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

data class FreeTransferWalletResponse(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("last_game_code")
    val lastGameCode: String,
    @SerializedName("modified_at")
    val modifiedAt: String ?= "",
    @SerializedName("user_id")
    val userId: Int,
)
