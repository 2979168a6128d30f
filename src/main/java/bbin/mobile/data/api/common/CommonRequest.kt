package bbin.mobile.data.api.common

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * The body of a request that carries nothing but the language; lang follows the current app
 * language when the request is built.
 */
data class CommonRequest(
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
