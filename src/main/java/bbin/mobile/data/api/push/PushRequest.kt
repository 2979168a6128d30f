/*
 * Body for updatePush. deviceKind defaults to 3, and lang is fetched again each time an instance
 * is built.
 */
package bbin.mobile.data.api.push

import bbin.mobile.extension.utils.AppCtrlUtils

data class PushRequest(
    val deviceKind: Int = 3,
    val deviceUid: String,
    val deviceToken: String,
    val packageName: String,
    val lang: String= AppCtrlUtils.appCtrlGetLanguage()
)
