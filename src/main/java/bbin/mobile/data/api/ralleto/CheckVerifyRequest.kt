package bbin.mobile.data.api.ralleto

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 驗證登入中硬體快捷認證狀態 的資料
 *  @param code the 6-digit code the authenticator shows
 *  @param lang 語系代碼
 */
data class CheckVerifyRequest(
    val code: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
