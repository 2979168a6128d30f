package bbin.mobile.data.api.login.gesture

/**
 * Pattern login confirmed by the hardware (RalleTo) authenticator. Built positionally: keep the
 * order.
 */
data class UBAuthLoginByPatternRequest(
    val loginResult: Int,
    val hallID: Int,
    val sid: String,
    val loginType: Int,
    val mode: Int,
    val ralleToToken: String
)
