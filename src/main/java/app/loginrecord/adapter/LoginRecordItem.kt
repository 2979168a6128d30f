package app.loginrecord.adapter

/**
 * 登入紀錄
 */

data class LoginRecordItem(
    val loginStrDate: String,
    val loginSource: String,
    val loginBrand: String,
    val loginName: String,
)
