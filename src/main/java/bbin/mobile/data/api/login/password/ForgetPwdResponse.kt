package bbin.mobile.data.api.login.password

/**
 * A non-blank mail_address means the reset mail went out; otherwise msg says why not.
 */
data class ForgetPwdResponse(
    val mail_address: String,
    val msg: String
)
