package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 編輯設備名稱 的資料
 *  @param app_id 設備唯一ID
 *  @param device_name 設備名稱
 *  @param lang 語系代碼
 */
data class EditDeviceNameRequest(
    val app_id: String,
    val device_name: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
