package bbin.mobile.data.api.login

import com.google.gson.annotations.SerializedName

/**
 * The captcha image as base64, and the PHP session id it belongs to (key in uppercase).
 */
data class VerifyImageResponse(
    @SerializedName("base64")
    val base64: String,
    @SerializedName("PHPSESSID")
    val pHPSESSID: String
)
