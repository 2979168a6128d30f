package bbin.mobile.data.api.login.gesture

/**
 * result is the server's result code.
 */
data class VerifyPatternResponse(
    val result: String = ""
)
