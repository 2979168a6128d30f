/*
 * Fetches casino order ids for a game kind. The current session supplies the user id and sid, and
 * the request carries AppConfig.markerToken as the domain code plus the current app language.
 */
package app.lobby.order

import app.di.AppConfig
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.lobby.CasinoOrderRequest
import bbin.mobile.extension.utils.AppCtrlUtils

class CasinoOrderSubmitter(
    private val userRepo: LoginRepository,
    private val lobbyRepo: LobbyRepository
) {
    fun submitCasinoOrder(gameKind: String): Single<List<Long>> {
        // The request is built only after the session emits.
        return userRepo.loadSessionInfo().flatMap { session ->
            lobbyRepo.fetchCasinoOrderIds(
                session.userId,
                session.sid,
                CasinoOrderRequest(
                    DomainCode = AppConfig.markerToken,
                    KindCode = gameKind,
                    Language = AppCtrlUtils.appCtrlGetLanguage()
                )
            )
        }
    }
}
