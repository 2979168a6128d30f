package bbin.mobile.data.api.register

/**
 * Checks a CG Pay account; unlike the other checks it carries no domain code.
 */
data class CheckCGPayRequest(
    val email: String,
    val authCode: String,
    val k: String,
    val currency: String
)
