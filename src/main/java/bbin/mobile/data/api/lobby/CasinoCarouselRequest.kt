/*
 * Request body naming the domain, its code and the language.
 */
package bbin.mobile.data.api.lobby

data class CasinoCarouselRequest(val domain: String, val lang: String, val domainCode: String)
