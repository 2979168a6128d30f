/*
 * Gson maps the link object, and its url reuses ESSportResponse.Url.
 */
package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

/**
 * The game URL is https:// + link.domainList[0] + link.url.default.url.
 */
data class NewBBResponese(
    @SerializedName("link")
    val link: Link
) {
    /**
     * An empty domainList leaves no first domain to build the game URL from.
     */
    data class Link(
        @SerializedName("domain_list")
        val domainList: MutableList<String>,

        @SerializedName("url")
        val url: ESSportResponse.Url
    )
}
