/*
 * Holds a Gson-parsed response whose maintain, message and status strings come from same-named
 * JSON keys.
 */
package bbin.mobile.data.api.member.user

import com.google.gson.annotations.SerializedName

data class EditStatusResponse(
    @SerializedName("maintain")
    val maintain: String,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("status")
    val status: String
)
