/*
 * Request body for changing a password; lang defaults to the app's current language.
 */
package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

data class ModifyPwdRequest(
    val oldPassword: String,
    val newPassword: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
