package bbin.mobile.data.api.register

/**
 * Result of a single field check or a mail resend; result is the server's result code.
 */
data class CheckResponse(
    val result: String?
)
