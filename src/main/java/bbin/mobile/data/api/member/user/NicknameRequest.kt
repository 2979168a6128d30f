package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * Nickname request; lang falls back to the app's current language when omitted.
 */
data class NicknameRequest(
    val action: String,
    val nickname: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
