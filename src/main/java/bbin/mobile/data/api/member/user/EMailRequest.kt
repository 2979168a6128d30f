/*
 * Holds an email address and a language code captured at construction.
 */
package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

data class EMailRequest(
    val email: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
