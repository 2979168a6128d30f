/*
 * Carries a bank id, an integer status and the current language.
 */
package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

data class EditStatusRequest(
    val bank_id: String,
    val bank_status: Int,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
