/*
 * Exposes product list data from the lobby repository: an observable list for the markerToken
 * domain, and a direct lookup of one entity by a caller-supplied domain and game type.
 */
package app.lobby.product

import androidx.lifecycle.LiveData
import app.di.AppConfig
import app.repo.lobby.LobbyRepository
import bbin.mobile.data.source.local.lobby.ProductListEntity

class ProductListProvider(
    private val lobbyInteractor: LobbyRepository
) {
    /**
     * Always scoped to AppConfig.markerToken.
     */
    fun observeProductList(gameKind: String): LiveData<List<ProductListEntity>> {
        return lobbyInteractor.getProductList(AppConfig.markerToken, gameKind)
    }

    fun getProductEntity(domainCode: String, gameType: String): ProductListEntity? {
        // The result may be null.
        return lobbyInteractor.getOrderByProductList(domainCode, gameType)
    }
}
