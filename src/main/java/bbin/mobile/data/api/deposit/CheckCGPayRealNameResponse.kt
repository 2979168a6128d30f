package bbin.mobile.data.api.deposit

/**
 * status is empty or null when the real name is not yet verified.
 */
data class CheckCGPayRealNameResponse(
    val status: String?
)
