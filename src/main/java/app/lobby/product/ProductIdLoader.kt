/*
 * Requests product list ids for a game kind by chaining the session lookup into the repository
 * fetch.
 */
package app.lobby.product

import app.di.AppConfig
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.lobby.ProductListRequest
import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * 以 session + [gameKind] 取得產品 id 清單。
 */
class ProductIdLoader(
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository
) {
    fun getProductIds(gameKind: String): Single<List<Long>> {
        // The user id is converted to a string here, and the request pairs AppConfig's baseUrl and
        // markerToken with the current app language.
        return userRepo.loadSessionInfo().flatMap { session ->
            lobbyInteractor.fetchProductListIds(
                session.userId.toString(),
                session.sid,
                ProductListRequest(
                    DomainName = AppConfig.baseUrl,
                    DomainCode = AppConfig.markerToken,
                    Language = AppCtrlUtils.appCtrlGetLanguage(),
                    GameKindCode = gameKind
                )
            )
        }
    }

}
