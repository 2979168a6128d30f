/*
 * Carries bank account edit fields; mode, bank_code and bank_id are required, others default to
 * null, and lang to the current app language.
 */
package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

data class EditBankAccountRequest(
    val mode: String,
    val bank_code: String,
    val bank_province: String? = null,
    val bank_city: String? = null,
    val bank_account: String? = null,
    val bank_id: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),        // 語系

    val accountType: String? = null,
    val accountName: String? = null,
    val bankBranch: String? = null
)
