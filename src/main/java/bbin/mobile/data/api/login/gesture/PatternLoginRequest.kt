package bbin.mobile.data.api.login.gesture

/**
 * Pattern login of a stored account on this device; token is the device binding token.
 */
data class PatternLoginRequest(
    val userId: Int,
    val userName: String,
    val domainCode: String, //網域
    val deviceId: String,
    val token: String? = null
)
