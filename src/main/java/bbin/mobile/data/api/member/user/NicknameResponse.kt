package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

/**
 * Nickname result; SerializedName maps the JSON keys user_id and modified_at onto camelCase
 * properties.
 */
data class NicknameResponse(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("modified_at")
    val modifiedAt: String
)
