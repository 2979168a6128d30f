package bbin.mobile.data.api.lobby

/**
 * Asks for a reminder of the announced promotion activityId on this domain.
 */
data class PreActivityRemindRequest(
    val domainCode: String,
    val activityId: Int
)
