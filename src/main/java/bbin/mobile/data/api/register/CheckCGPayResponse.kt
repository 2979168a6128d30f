package bbin.mobile.data.api.register

/**
 * result is the server's result code for the CG Pay account check.
 */
data class CheckCGPayResponse(
    val result: String
)
