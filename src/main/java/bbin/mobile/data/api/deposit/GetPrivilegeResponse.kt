package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * Whether the member holds the asked permission.
 */
data class GetPrivilegeResponse(
    @SerializedName("permission") val permission: String,
    @SerializedName("enable") val enable: Boolean
)
