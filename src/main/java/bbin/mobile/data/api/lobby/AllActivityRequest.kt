/*
 * Groups one domain code with several game kinds; the language defaults through AppCtrlUtils when
 * each instance is built.
 */
package bbin.mobile.data.api.lobby

import bbin.mobile.extension.utils.AppCtrlUtils

data class AllActivityRequest(
    val domainCode: String,
    val gameKind: List<String>,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
