/*
 * Reorders the lobby's activities to follow the cached CASINO order, one game kind after another.
 */
package app.lobby.activity

import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import io.reactivex.Observable
import bbin.mobile.data.api.lobby.ActivityListResponse

class SortedActivityLoader(
    private val lobbyRepo: LobbyRepository,
    private val homeRepo: HomeRepository
) {

    fun loadSortedActivities(): Observable<List<ActivityListResponse.ActivityEntity>> {
        return lobbyRepo.loadActivities()
            .map { activities ->
                val order = homeRepo.getCachedConfig()
                    .configData.order.CASINO.order
                // Kinds missing from the order are dropped; example: order ["recommend","b","a"]
                // yields all "b" items, then all "a" items, each group in source order.
                val sortedActivities = order.filter { it != "recommend" }.flatMap { kind ->
                    activities.filter { it.gameKind == kind }
                }
                sortedActivities
            }
    }
}
