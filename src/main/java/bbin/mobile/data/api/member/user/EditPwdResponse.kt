/*
 * Gson maps the maintain and status JSON keys onto two string properties.
 */
package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

data class EditPwdResponse(
    @SerializedName("maintain")
    val maintain: String,
    @SerializedName("status")
    val status: String,
)
