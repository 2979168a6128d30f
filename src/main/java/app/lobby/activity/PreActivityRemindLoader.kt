/*
 * Provides hall ids and pre-activity reminder data from the lobby repository, using the stored
 * session's user id and sid, except when preferences mark the app as an API hall group.
 */
package app.lobby.activity

import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import io.reactivex.Single
import bbin.mobile.data.api.lobby.PreActivityRemindResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource

class PreActivityRemindLoader(
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository,
    private val sharedSource: SharedPreferenceDataSource
) {

    fun loadHallIds(): Single<List<Long>> {
        // In API hall group mode the session and the repository are skipped, and the caller always
        // gets the single id 0.
        return if (sharedSource.isApiHallGroup()) {
            Single.just(listOf(0L))
        } else {
            userRepo.loadSessionInfo()
                .flatMap { lobbyInteractor.fetchRecordIds(it.userId, it.sid) }
        }
    }

    fun loadPreActivityRemind(previewId: Int): Observable<PreActivityRemindResponse> {
        return userRepo.loadSessionInfo()
            .flatMapObservable {
                lobbyInteractor.fetchPreActivityRemind(it.userId, it.sid, previewId)
            }
    }
}
