/*
 * Builds the lobby's full-activity request from the current session and the cached home config,
 * then asks the lobby repository for the activity ids.
 */
package app.lobby.activity

import app.di.AppConfig
import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.lobby.AllActivityRequest

class AllActivityLoader(
    private val userRepo: LoginRepository,
    private val lobbyRepo: LobbyRepository,
    private val homeRepo: HomeRepository
) {

    fun refreshLobby() {
        lobbyRepo.refresh()
    }

    fun loadActivityOrder(): Single<List<Long>> {
        return userRepo.loadSessionInfo()
            .flatMap {
                val entity = homeRepo.getCachedConfig()
                // Example: a CASINO order of ["recommend","a","b"] becomes ["a","b"], and "66" is
                // appended once if the CHESS order lists it.
                val order = entity.configData.order.CASINO.order.filter { it != "recommend" }.toMutableList()
                if (entity.configData.order.CHESS.find { it == "66" } != null) {
                    order += "66"
                }

                lobbyRepo.fetchAllActivity(it.userId, it.sid, AllActivityRequest(AppConfig.markerToken, order))
            }
    }
}
