/*
 * Requests recommended game ids for the casino lobby. After session info loads, it reads the
 * cached home config and builds a request from the base URL, language, filtered order list and
 * marker token. It then sends that request with the session's user id and sid.
 */
package app.lobby2

import app.di.AppConfig
import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.lobby.RecommendRequest
import bbin.mobile.extension.utils.AppCtrlUtils

class RecommendGameLoader(
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository,
    private val homeInteractor: HomeRepository
) {

    fun loadRecommendGameIds(): Single<List<Long>> {
        return userRepo.loadSessionInfo()
            .flatMap { sessionInfo ->
                val configEntity = homeInteractor.getCachedConfig()
                // This filtering matches the ordered recommend list, so "recommend" and "fishing"
                // are never sent as categories.
                val orderList = configEntity.configData.order.CASINO.order.filterNot {
                    it == "recommend" || it == "fishing"
                }
                val request = RecommendRequest(
                    AppConfig.baseUrl,
                    AppCtrlUtils.appCtrlGetLanguage(),
                    orderList,
                    AppConfig.markerToken
                )
                lobbyInteractor.fetchRecommendIds(sessionInfo.userId, sessionInfo.sid, request)
            }
    }
}
