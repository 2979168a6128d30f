package bbin.mobile.data.api.login.password

/**
 * Callers only wait for the answer; result is the server's result code.
 */
data class IgnorePwdChgResponse(
    val result: String = ""
)
