/*
 * Request body for setting an entry's branch; lang defaults to the app language.
 */
package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils

data class PayCompanySetBranchRequest(val entryId: String, val branch: String, val payMethod:Int, val lang:String? = AppCtrlUtils.appCtrlGetLanguage())
