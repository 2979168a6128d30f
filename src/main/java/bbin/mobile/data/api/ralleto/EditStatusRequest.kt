package bbin.mobile.data.api.ralleto

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 編輯快捷認證啟用狀態 的資料
 * @param enable 啟用(true)或停用(false)快捷認證
 * @param lang 語系代碼
 */
data class EditStatusRequest(
    val enable: Boolean,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
