package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

/**
 * 編輯設備名稱 的資料
 *  @param user_id 使用者 ID
 *  @param appId 設備唯一ID
 *  @param deviceName 設備名稱
 */
data class EditDeviceNameResponse(
    @SerializedName("user_id")
    val user_id: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("device_name")
    val deviceName: String,
)
