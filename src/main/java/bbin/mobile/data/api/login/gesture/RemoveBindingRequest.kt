package bbin.mobile.data.api.login.gesture

/**
 * Removes the gesture-login binding of this device.
 */
data class RemoveBindingRequest(
    val deviceId: String
)
