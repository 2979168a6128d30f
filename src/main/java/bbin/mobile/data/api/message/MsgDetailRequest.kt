package bbin.mobile.data.api.message

import bbin.mobile.extension.utils.AppCtrlUtils

/** Asks for the member's messages; isRead true also marks them read. */
data class MsgDetailRequest(
    val isRead: Boolean,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
