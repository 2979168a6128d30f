/*
 * Body for getGameBusinessSid; domain defaults to AppConfig.webUrl, read at each construction.
 */
package bbin.mobile.data.api.lobby

import app.di.AppConfig

data class GameBusinessSidRequest(
    val gameKind: String,
    val gameType: String? = null,
    val domain: String = AppConfig.webUrl
)
