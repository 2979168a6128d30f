package bbin.mobile.data.api.push

/**
 * Pauses pushes of one type for the given time.
 */
data class PushStopRequest(
    val type: String,
    val time: Int
)
