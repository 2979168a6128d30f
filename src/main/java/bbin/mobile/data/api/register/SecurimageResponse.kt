/*
 * Response of the security-image calls, mapping base64, PHPSESSID and result keys.
 */
package bbin.mobile.data.api.register

import com.google.gson.annotations.SerializedName

data class SecurimageResponse(
    @SerializedName("base64")
    val base64: String,
    @SerializedName("PHPSESSID")
    val PHPSESSID: String,
    @SerializedName("result")
    val result: String
)
