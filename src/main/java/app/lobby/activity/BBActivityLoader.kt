/*
 * Resolves the current session, then submits a BB activity request for that user and returns the
 * id stream the repository emits.
 */
package app.lobby.activity

import app.di.AppConfig
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.lobby.BBActivityRequest
import bbin.mobile.extension.utils.AppCtrlUtils

class BBActivityLoader(
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository
) {

    fun loadBBActivityId(): Observable<Long> {
        return userRepo.loadSessionInfo()
            .flatMapObservable {
                // The request carries the marker token, the base URL and the app language, which
                // is read when the session resolves.
                lobbyInteractor.submitBbActivity(
                    it.userId,
                    it.sid,
                    BBActivityRequest(AppConfig.markerToken, AppConfig.baseUrl, AppCtrlUtils.appCtrlGetLanguage())
                )
            }
    }
}
