/*
 * Carries order and sort lists; when lang is omitted, it is taken from
 * AppCtrlUtils.appCtrlGetLanguage() at each construction.
 */
package bbin.mobile.data.api.member.user

import bbin.mobile.extension.utils.AppCtrlUtils

data class LoginLogRequest(
    val order: List<String>,
    val sort: List<String>,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
