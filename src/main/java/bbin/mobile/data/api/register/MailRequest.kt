package bbin.mobile.data.api.register

import bbin.mobile.extension.utils.AppCtrlUtils

//郵件驗證
data class MailRequest(
    val mailSR: String, //類別
    val userName: String, //帳號
    val email: String, //EMail
    val rmNum: String, //RM代號
    val domainCode: String, //網域
    val mailSS:String? = null,
    val mailTS:String? = null,
    val cid: String, //驗證碼Key
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
