/*
 * Request payload whose lang defaults to the app language at construction.
 */
package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils

data class FreeTransferWalletRequest(
    val status: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
