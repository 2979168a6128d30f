/*
 * Carries a domain code, a domain and a language, all required with no defaults.
 */
package bbin.mobile.data.api.lobby

data class BBActivityRequest(
    val domainCode: String,
    val domain: String,
    val lang: String
)
