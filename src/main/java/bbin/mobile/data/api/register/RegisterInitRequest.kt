/*
 * Request body for init and security-image calls; lang defaults at construction.
 */
package bbin.mobile.data.api.register

import bbin.mobile.extension.utils.AppCtrlUtils

data class RegisterInitRequest(
    val domainCode: String, //網域
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
