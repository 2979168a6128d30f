/*
 * Carries the domain, its code and the language for this request.
 */
package bbin.mobile.data.api.lobby

data class CasinoCategorylRequest(val domain: String, val lang: String, val domainCode: String)
