package bbin.mobile.data.api.login

/**
 * Login verification settings: strSwitchPersonal "Y" asks for the personal check after the
 * captcha; strPuzzleAppId is the puzzle captcha app id.
 */
data class VerifyTypeResponse(
    val strSwitchPersonal: String,
    val strPuzzleAppId: String
)
