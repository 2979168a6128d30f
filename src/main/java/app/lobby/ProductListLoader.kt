/*
 * Streams the products of one game kind, reorders casino and chess kinds by their saved casino
 * order, then fills in hall names from default data.
 */
package app.lobby

import app.di.AppConfig
import app.home.HomeRepository
import app.repo.login.LoginRepository
import app.repo.lobby.LobbyRepository
import bbin.mobile.data.source.local.lobby.ProductListEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

class ProductListLoader(
    private val lobbyInteractor: LobbyRepository,
    private val homeInteractor: HomeRepository,
    private val loginRepo: LoginRepository
) {

    fun fetchProductList(gameKind: String, casinoOrderId: String): Observable<List<ProductListEntity>> {
        // Default data is read once per call, while config is read again on each emission.
        val defaultDataList = loginRepo.getDefaultDataDirectly()
        return lobbyInteractor.getProductListByFlowable(AppConfig.markerToken, gameKind)
            .toObservable()
            .map(object : Function<List<ProductListEntity>, List<ProductListEntity>> {
                override fun apply(list: List<ProductListEntity>): List<ProductListEntity> {
                    val config = homeInteractor.getCachedConfig()
                    if (config.configData.order.CASINO.order.contains(gameKind)
                        || config.configData.order.CHESS.contains(gameKind)
                    ) {
                        if (gameKind != "fishing") {
                            // Each type in the flattened order picks the first product with that
                            // type. Types with no product and products outside the order are
                            // dropped, and a missing order gives an empty list. For example, order
                            // [[A,B],[C]] with products B, C, D gives [B, C].
                            return lobbyInteractor.loadCasinoOrder(
                                AppConfig.markerToken,
                                gameKind,
                                casinoOrderId
                            )?.games.orEmpty().flatten().flatMap { type ->
                                list.find { it.gameType == type }?.let { listOf(it) }
                                    ?: listOf()
                            }
                        }
                    }
                    return list
                }

            })
            .map(ProductHallNamer(defaultDataList))
    }
}
