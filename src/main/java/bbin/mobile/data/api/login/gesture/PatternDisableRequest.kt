package bbin.mobile.data.api.login.gesture

/**
 * Turns gesture login off for the device key.
 */
data class PatternDisableRequest(
    val deviceKey: String
)
