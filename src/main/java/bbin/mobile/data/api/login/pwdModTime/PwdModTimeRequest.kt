package bbin.mobile.data.api.login.pwdModTime

/**
 * Asks when the account last changed its password.
 */
data class PwdModTimeRequest(
    val userId: Int,
    val account: String,
    val domainCode: String
)
