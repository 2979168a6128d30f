/*
 * Holds a game kind plus a language taken from AppCtrlUtils when none is passed.
 */
package bbin.mobile.data.api.lobby

import bbin.mobile.extension.utils.AppCtrlUtils

data class ActivityRequest(
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
    val gameKind: String
)
