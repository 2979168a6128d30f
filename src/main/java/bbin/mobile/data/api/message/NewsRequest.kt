package bbin.mobile.data.api.message

import bbin.mobile.extension.utils.AppCtrlUtils

/** One page (from 1) of the member's latest or history news. */
data class NewsRequest(
    val page: Int,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
