/*
 * Reply to a message-delete call, read as three string fields named exactly like their JSON keys.
 */
package bbin.mobile.data.api.message

import com.google.gson.annotations.SerializedName

data class UserMsgDeleteResponse(
    @SerializedName("maintain")
    val maintain: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String
)
