package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

/**
 * 刪除使用者設備 的回應資料
 */
data class DeleteUserDeviceResponse(
    @SerializedName("result")
    val result: String,
)
