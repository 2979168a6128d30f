package bbin.mobile.data.api.ralleto

/**
 * verify is true when the code was right and the device is now bound.
 */
data class CheckVerifyResponse(
    val verify: Boolean
)
