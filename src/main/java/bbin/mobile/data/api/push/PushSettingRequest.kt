package bbin.mobile.data.api.push

import com.google.gson.annotations.SerializedName

/**
 * The push settings sent back under the same push_* keys that PushSettingResponse reads. Built
 * positionally: keep the order. switch may be changed before sending.
 */
data class PushSettingRequest(
    @SerializedName("push_offer")
    val offer: Int,
    @SerializedName("push_switch")
    var switch: Int,
    @SerializedName("push_account")
    val account: Int,
    @SerializedName("push_person")
    val person: Int,
    @SerializedName("push_type")
    val type: Int
)
