/*
 * Wraps the lobby repository's BB activity stream and swaps each emitted value for a placeholder
 * entity when the cached CASINO order lacks "5".
 */
package app.lobby.activity

import app.di.AppConfig
import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import io.reactivex.Observable
import bbin.mobile.data.api.lobby.BBActivityResponse
import bbin.mobile.data.source.local.activity.BBActivityEntity

class BBActivityFallback(
    private val lobbyInteractor: LobbyRepository,
    private val homeInteractor: HomeRepository
) {

    fun loadBBActivityOrDefault(): Observable<BBActivityEntity> {
        return lobbyInteractor.loadBbActivity()
            .map {
                // The check runs inside map, so it is made again for each emitted item rather than
                // once at subscription.
                if (homeInteractor.getCachedConfig().configData.order.CASINO.order.contains("5")) {
                    it
                } else {
                    // The placeholder keeps the app's marker token but carries empty, null and -1
                    // fields.
                    BBActivityEntity(
                        AppConfig.markerToken,
                        BBActivityResponse(
                            "",
                            "",
                            null,
                            "",
                            -1,
                            "zh-cn",
                            null
                        )
                    )
                }
            }
    }
}
