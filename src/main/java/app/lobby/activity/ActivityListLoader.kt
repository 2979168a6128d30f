/*
 * Forwards a game-kind string to the lobby repository and returns its activity-list stream
 * unchanged, with no filtering or caching.
 */
package app.lobby.activity

import app.repo.lobby.LobbyRepository
import io.reactivex.Observable
import bbin.mobile.data.api.lobby.ActivityListResponse

class ActivityListLoader(
    private val lobbyInteractor: LobbyRepository
) {

    fun loadActivitiesByKind(gameKind: String): Observable<List<ActivityListResponse.ActivityEntity>> {
        return lobbyInteractor.loadActivityList(gameKind)
    }
}
