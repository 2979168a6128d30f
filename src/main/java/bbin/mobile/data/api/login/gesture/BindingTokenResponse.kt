package bbin.mobile.data.api.login.gesture

/**
 * A one-time token that binds this device to the logged-in account.
 */
data class BindingTokenResponse(
    val token: String = ""
)
