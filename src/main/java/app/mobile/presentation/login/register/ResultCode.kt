package app.mobile.presentation.login.register

/**
 * The result codes of the mail resend (MailCheckResend, CheckResponse.result): the mail was sent,
 * or which input the server turned down.
 */
enum class ResultCode(val value: String) {
    ALREADY_SENT("ALREADY_SENT"),
    ACCOUNT_ERR("ACCOUNT_ERR"),
    EMAIL_ERR("EMAIL_ERR"),
    SECURE_CODE_ERR("SECURE_CODE_ERR"),
    SECURE_CODE_INVALID("SECURE_CODE_INVALID"),
    OTHER_ERROR("OTHER_ERROR")
}
