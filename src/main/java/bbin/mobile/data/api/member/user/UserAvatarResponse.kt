package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

/**
 * Avatar payload; base64 stays null when the JSON omits the field.
 */
data class UserAvatarResponse(
    @SerializedName("base64")
    val base64: String? = null
)
