package bbin.mobile.data.api.ralleto

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 取得領域快捷認證設定開關 的資料
 * @param domainCode 網域代碼
 * @param lang 語系代碼
 */
data class DomainConfigRequest(
    val domainCode: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
