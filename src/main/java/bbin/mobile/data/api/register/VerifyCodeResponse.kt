package bbin.mobile.data.api.register

import com.google.gson.annotations.SerializedName

/**
 * sr picks the captcha image; ss and ts are sent back with the form that uses it.
 */
data class VerifyCodeResponse(
    @SerializedName("SR")
    val sr: String,
    @SerializedName("SS")
    val ss: String,
    @SerializedName("TS")
    val ts: String
)
