package bbin.mobile.data.api.login.gesture

/**
 * The logged-in user and session, as for a password login. Every field has a default, so Gson
 * leaves absent keys at these values.
 */
data class PatternLoginResponse(
    val userId: Int = 0,
    val sid: String = "",
    val account: String = "",
    val balance: String = "",
    val currency: String = "",
    val hallID: String = "",
    val isApiHallGroup: Boolean = false,
    val payWay: String = "",
    val loginResult: Int = 0,
    val deviceID: String = "",
    val ralleToID: Int = 0,
    val ralleToToken: String = "",
    val ralleToDownloadLink: String = "",
    val ralleToBindLink: String = "",
    val ralleToSwitch: Boolean = false,
    val ralleToAlreadyBind: Boolean = false,
    val lastLoginTime: String = "",
    val state: String = "",
    val ignorePwdChgState: Int = 0,
    val wsURL: String = "",
    val isTestAcc: Boolean = false
)
