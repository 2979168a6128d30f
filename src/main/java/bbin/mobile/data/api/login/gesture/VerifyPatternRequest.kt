package bbin.mobile.data.api.login.gesture

/**
 * Checks a device token against the server.
 */
data class VerifyPatternRequest(
    val token: String
)
