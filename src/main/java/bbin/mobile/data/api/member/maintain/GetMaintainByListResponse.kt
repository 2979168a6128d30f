package bbin.mobile.data.api.member.maintain

import com.google.gson.annotations.SerializedName

/**
 * The response body is a top-level JSON array, one entry per asked platform.
 */
class GetMaintainByListResponse : ArrayList<GetMaintainByListResponse.Item>() {

    data class Item(
        @SerializedName("platform") val platform: String,
        @SerializedName("in_white_list") val inWhiteList: Boolean,
        @SerializedName("maintain") val maintain: Boolean,
        @SerializedName("msg") val msg: String? = null
    ) {
        fun isMaintain(): Boolean = maintain
    }
}
