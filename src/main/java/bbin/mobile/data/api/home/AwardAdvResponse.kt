package bbin.mobile.data.api.home

/**
 * This extends ArrayList so Gson parses the top-level JSON array straight into it. An entry
 * lacking url, event_url or name is treated as invalid by its readers.
 */
class AwardAdvResponse : ArrayList<AwardAdvResponse.AwardAdvEntity>() {
    data class AwardAdvEntity(
        val name: String?,
        val url: String?,
        val event_url: String?,
        val event_key: String?,
        val startTime: String,
        val endTime: String,
        val isPass: Boolean,
        val isBBActivity: Boolean
    )
}
