/*
 * POST GetConfig body; an omitted lang is fetched from AppCtrlUtils each time one is built.
 */
package bbin.mobile.data.api.home

import bbin.mobile.extension.utils.AppCtrlUtils

data class ConfigRequest(
    val type:Int?,
    val domainCode:String?,
    val sid:String?,
    val lang:String = AppCtrlUtils.appCtrlGetLanguage()
)
