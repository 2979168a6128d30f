package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

/**
 * beginAt and endAt are "yyyy-MM-dd'T'HH:mm:ss" texts in Beijing time.
 */
data class MaintainResponse(
    @SerializedName("inWhitelist")
    val inWhitelist: Boolean,
    @SerializedName("isMaintaining")
    val isMaintaining: Boolean,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("beginAt")
    val beginAt: String,
    @SerializedName("endAt")
    val endAt: String
)
