package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 刪除使用者設備 的資料
 *  @param app_id 設備唯一ID
 *  @param lang 語系代碼
 */
data class DeleteUserDeviceRequest(
    val app_id: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
