package bbin.mobile.data.api.member.maintain

import com.google.gson.annotations.SerializedName

/**
 * type names the deposit method (e.g. "payfast"); a null lang is left out of the body.
 */
data class DepositMaintainRequest(
    @SerializedName("type") val type: String,
    @SerializedName("lang") val lang: String?
)
