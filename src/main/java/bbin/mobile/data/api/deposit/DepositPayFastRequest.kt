/*
 * Request body for a fast-pay deposit: the five leading fields must be supplied, while the
 * optional ones default to empty strings.
 */
package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * If no lang is passed, it is read from the app's current language each time an instance is built.
 */
data class DepositPayFastRequest(
    val bank_id: String,
    val money: String,
    val username: String,
    val way: String,
    val abandon: String,
    val lang: String? = AppCtrlUtils.appCtrlGetLanguage(),
    val tpl: String? = "",
    val province: String? = "",
    val country: String? = "",
    val location: String? = "",
    val payer_card: String? = ""
)
