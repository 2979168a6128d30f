/*
 * Every field is nullable; imgLang defaults to "zh-cn" and gameList to null, reusing the game
 * entity type from ActivityListResponse.
 */
package bbin.mobile.data.api.lobby

data class BBActivityResponse(
    val name: String?,
    val url: String?,
    val event_key: String?,
    val event_url: String?,
    val status: Int?,
    val imgLang: String? = "zh-cn",
    val gameList: List<ActivityListResponse.ActivityEntity.ActivityGameEntity>? = null
)
