package bbin.mobile.data.api.login

/**
 * Asks for the captcha image of the given sr.
 */
data class VerifyImageRequest(
    val sr: String,
    val domainCode: String //網域
)
