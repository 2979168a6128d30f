package bbin.mobile.data.api.ralleto

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 驗證登入密碼 的資料
 * @param password 登入密碼
 * @param lang 語系代碼
 */
data class CheckPasswordRequest(
    val password: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
