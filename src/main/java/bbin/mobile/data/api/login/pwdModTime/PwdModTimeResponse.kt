package bbin.mobile.data.api.login.pwdModTime

/**
 * pwdModifiedTime is ISO-like text with a numeric zone, e.g. 2024-01-31T12:00:00+0800.
 */
data class PwdModTimeResponse(
    val pwdModifiedTime: String
)
