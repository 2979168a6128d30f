/*
 * Builds the casino carousel fetch as a chain: session info loads first, then a request is made
 * from the base URL, current language and marker token and sent with that session's user id and
 * sid.
 */
package app.lobby2

import app.di.AppConfig
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.lobby.CasinoCarouselRequest
import bbin.mobile.extension.utils.AppCtrlUtils

class CasinoCarouselLoader(private val userRepo: LoginRepository, private val lobbyRepo: LobbyRepository) {

    fun loadCasinoCarousel(): Single<Long> {
        return userRepo.loadSessionInfo()
            .flatMap { sessionInfo ->
                val request = CasinoCarouselRequest(
                    AppConfig.baseUrl,
                    AppCtrlUtils.appCtrlGetLanguage(),
                    AppConfig.markerToken
                )
                // The Long result comes straight from the repository; if loading session info
                // fails, this call never runs and the error reaches the subscriber.
                lobbyRepo.fetchCasinoCarousel(sessionInfo.userId, sessionInfo.sid, request)
            }
    }
}
