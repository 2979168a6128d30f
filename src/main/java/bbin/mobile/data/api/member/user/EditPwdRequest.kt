package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 變更 玩家密碼 的資料
 * - oldPassword 舊密碼
 * - newPassword 新密碼
 * - confirmPassword 確認密碼
 */
data class EditPwdRequest(
    // 新密碼
    val newPassword: String,

    // 確認密碼
    val confirmPassword: String,

    // 舊密碼
    val oldPassword: String,

    // 語系
    val lang: String = AppCtrlUtils.appCtrlGetLanguage(),
)
