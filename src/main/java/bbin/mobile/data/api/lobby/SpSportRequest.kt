/*
 * Carries the language and domain strings for a lobby sports request.
 */
package bbin.mobile.data.api.lobby

data class SpSportRequest(val lang:String, val domain: String)
