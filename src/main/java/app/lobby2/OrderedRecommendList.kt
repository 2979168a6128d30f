/*
 * Reorders the "Recommend" list from the lobby repository to follow the casino section order in
 * the cached home config, re-reading that config on each emission.
 */
package app.lobby2

import app.di.AppConfig
import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import io.reactivex.Observable
import bbin.mobile.data.source.local.recommend.RecommendEntity

class OrderedRecommendList(
    private val lobbyInteractor: LobbyRepository,
    private val homeInteractor: HomeRepository
) {

    fun loadOrderedRecommends(): Observable<List<RecommendEntity>> {
        return lobbyInteractor.getRecommendList(
            "Recommend",
            AppConfig.markerToken
        ).map { recommendEntities ->
            val configEntity = homeInteractor.getCachedConfig()
            // Dropping "recommend" and "fishing" here means entries of those game kinds never
            // reach the result.
            val orderList = configEntity.configData.order.CASINO.order.filterNot {
                it == "recommend" || it == "fishing"
            }
            // Groups entries by order position: with order [slot, live] and entities live A, slot
            // B, live C, the output is B, A, C. Kinds absent from the order are left out, and a
            // kind listed twice appears twice.
            orderList.flatMap { orderItem ->
                recommendEntities.filter { it.gameKind == orderItem }
            }.toList()
        }
    }
}
