package bbin.mobile.data.api.login.gesture

/**
 * Asks for the accounts bound to gesture login on this device.
 */
data class BindingListRequest(
    val deviceId: String
)
