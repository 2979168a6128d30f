package bbin.mobile.data.api.ralleto

/**
 * result is true when the login password was right.
 */
data class CheckPasswordResponse(
    val result: Boolean = false
)
