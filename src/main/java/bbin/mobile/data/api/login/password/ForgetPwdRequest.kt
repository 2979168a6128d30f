package bbin.mobile.data.api.login.password

/**
 * ForgetPasswordRequester fills this positionally: keep the order. SR, SS and TS come from the
 * verify code response.
 */
data class ForgetPwdRequest(
    val SR: String,
    val userName: String, //帳號
    val password: String, //取款密碼
    val rmNum: String, //安全碼
    val domainCode: String, //網域
    val cid: String, //驗證碼Key
    val SS: String,
    val TS: String
)
