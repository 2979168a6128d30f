package bbin.mobile.data.model

/**
 * 輸入的驗證map
 *
 */
data class Captcha(
    var realName: String? = null,
    var strBank: String? = null,
    val accessKey: String = "YOUR_ACCESS_KEY",
    val accessSecret: String = "YOUR_ACCESS_SECRET",
    var sessionId: String? = null,
    var token: String? = null,
    var sig: String? = null,
    var appKey: String? = null,
    var scene: String = "nc_login_h5",
    val verify: Boolean? = true,
    var ticket: String? = null,
    var randStr: String? = null,
    var puzzleAppId: String? = null,
    var vId: String? = null,
    var captchaId: String? = null,
    var validate: String? = null
)
