/*
 * Carries the language and domain code a banner request sends.
 */
package bbin.mobile.data.api.home

data class BannerRequest(
    val lang: String, //語系
    val domainCode: String //網域
)
