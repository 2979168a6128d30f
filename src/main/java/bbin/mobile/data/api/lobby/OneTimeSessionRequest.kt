/*
 * Sends the session id, and lang is read from AppCtrlUtils when built.
 */
package bbin.mobile.data.api.lobby

import bbin.mobile.extension.utils.AppCtrlUtils

data class OneTimeSessionRequest(
    val sid: String,
    val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
