/*
 * Request body naming user messages to delete, each by type and numeric id, plus a language.
 */
package bbin.mobile.data.api.message

import bbin.mobile.extension.utils.AppCtrlUtils

class UserMsgDeleteRequest(
    val msgData: ArrayList<UserMsg>,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
) {
    data class UserMsg(val msg_type: String, val msg_id: Int)
}
