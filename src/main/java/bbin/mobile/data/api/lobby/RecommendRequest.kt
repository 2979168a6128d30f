/*
 * Holds domain, language, game-kind list and domain code values for a lobby request.
 */
package bbin.mobile.data.api.lobby

data class RecommendRequest(val domain:String, val lang:String, val gameKind:List<String>, val domainCode:String)
