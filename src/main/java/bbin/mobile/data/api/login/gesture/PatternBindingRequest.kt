package bbin.mobile.data.api.login.gesture

/**
 * Binds gesture login of the logged-in account to this device.
 */
data class PatternBindingRequest(
    val deviceId: String
)
