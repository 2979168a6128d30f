/*
 * Returns the lobby repository's pre-activity list stream directly, with no session lookup or
 * transformation.
 */
package app.lobby.activity

import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import io.reactivex.Observable
import bbin.mobile.data.source.local.activity.PreActivityEntity

class PreActivityListLoader(
    private val lobbyInteractor: LobbyRepository,
    homeInteractor: HomeRepository
) {

    fun loadPreActivities(): Observable<List<PreActivityEntity>> {
        return lobbyInteractor.loadPreActivities()
    }
}
