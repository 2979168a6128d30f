package bbin.mobile.data.api.login.gesture

/**
 * Callers only wait for the answer; result is the server's result code.
 */
data class RemoveBindingResponse(
    val result: String = ""
)
