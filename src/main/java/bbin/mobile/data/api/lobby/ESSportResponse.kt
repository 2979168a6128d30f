/*
 * Gson model of the getESportsURL reply: a domain list plus a nested url.default object holding an
 * alias and a url.
 */
package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

data class ESSportResponse(
    @SerializedName("domain_list")
    val domainList: MutableList<String>,

    @SerializedName("url")
    val url: Url
) {
    data class Url(
        @SerializedName("default")
        val default: Default
    )

    data class Default(
        @SerializedName("alias")
        val alias: String,

        @SerializedName("url")
        val url: String
    )
}
