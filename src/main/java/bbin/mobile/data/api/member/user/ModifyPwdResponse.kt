package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

/**
 * 修改提款密碼response
 * @param message String
 * @param status String
 * @param maintain String
 */
data class ModifyPwdResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("maintain")
    val maintain: String
)
