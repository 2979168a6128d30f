package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

/**
 * This extends ArrayList so Gson parses a top-level JSON array straight into it, and an empty
 * array gives an empty list. A field the server omits is null despite its non-null type.
 */
class UserDeviceResponse : ArrayList<UserDeviceResponse.Data>() {
    /**
     * 使用者登入裝置
     * @property appId String
     * @property deviceName String
     * @property os String
     * @property brand String
     * @property model String
     * @property enabled Boolean
     * @property createdAt String
     * @constructor
     */
    data class Data(
        @SerializedName("app_id")
        val appId: String,
        @SerializedName("device_name")
        val deviceName: String,
        @SerializedName("os")
        val os: String,
        @SerializedName("brand")
        val brand: String,
        @SerializedName("model")
        val model: String,
        @SerializedName("enabled")
        val enabled: Boolean,
        @SerializedName("created_at")
        val createdAt: String
    )
}
