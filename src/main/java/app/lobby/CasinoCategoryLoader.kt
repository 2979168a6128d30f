/*
 * Fetches the casino category ids for the current user. It loads session info first, then calls
 * the lobby repository with that session's user id and sid.
 */
package app.lobby

import app.di.AppConfig
import app.repo.login.LoginRepository
import app.repo.lobby.LobbyRepository
import bbin.mobile.data.api.lobby.CasinoCategorylRequest
import bbin.mobile.data.model.SessionInfo
import bbin.mobile.extension.utils.AppCtrlUtils
import io.reactivex.Single
import io.reactivex.functions.Function

class CasinoCategoryLoader(
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository
) {

    fun fetchCasinoCategories(): Single<List<Long>> {
        return userRepo.loadSessionInfo()
            .flatMap(object : Function<SessionInfo, Single<List<Long>>> {
                override fun apply(t: SessionInfo): Single<List<Long>> {
                    // The request is built only when the session arrives, so the language is read
                    // at that moment. If loading the session fails, the error passes on and no
                    // fetch happens.
                    return lobbyInteractor.fetchCasinoCategoryIds(
                        t.userId.toString(),
                        t.sid,
                        CasinoCategorylRequest(
                            AppConfig.baseUrl,
                            AppCtrlUtils.appCtrlGetLanguage(),
                            AppConfig.markerToken
                        )
                    )
                }

            })
    }
}
