/*
 * Fetches activity ids for the logged-in user by chaining the session lookup into the repository
 * call, so the request starts only once the session emits.
 */
package app.lobby.session

import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Single

/**
 * 以 session 資訊取得 id 清單。
 */
class SessionGameIds(
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository
) {
    fun getGameIds(): Single<List<Long>> {
        return userRepo.loadSessionInfo().flatMap { session ->
            lobbyInteractor.fetchActivityIds(session.userId, session.sid)
        }
    }
}
