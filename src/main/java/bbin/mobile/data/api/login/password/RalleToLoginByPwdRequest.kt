package bbin.mobile.data.api.login.password

/**
 * Password login confirmed by the hardware (RalleTo) authenticator. Built positionally: keep the
 * order.
 */
data class RalleToLoginByPwdRequest(
    val loginResult: Int,
    val hallID: Int,
    val sid: String,
    val loginType: Int,
    val deviceType: Int,
    val ralleToToken: String
)
