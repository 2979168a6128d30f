package bbin.mobile.data.api.login.password

/**
 * Answers the password-change reminder; isConfirm is sent as given.
 */
data class IgnorePwdChgRequest(
    val isConfirm: Int
)
