package bbin.mobile.data.api.login.password

/**
 * Account login. The captcha fields are those of the check the user passed; the others stay null.
 */
data class LoginRequest(
    val account: String,
    val password: String,
    val domainCode: String, //網域
    val deviceID: String,
    val sessionId: String? = null,
    val token: String? = null,
    val sig: String? = null,
    val scene: String? = null,
    val ticket: String? = null,
    val randStr: String? = null,
    val vId: String? = null,
    val captchaId: String? = null,
    val validate: String? = null,
    val realName: String? = null, // personal check
    val strBank: String? = null
)
