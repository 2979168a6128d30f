package bbin.mobile.data.api.member.maintain

import com.google.gson.annotations.SerializedName

/**
 * The platforms (game kinds or "BBIN") to look up; a null lang is left out of the body.
 */
data class GetMaintainByListRequest(
    @SerializedName("list") val list: List<String>,
    @SerializedName("lang") val lang: String?
)
