/*
 * Loads block chain data for the current session and relabels one live game class before returning
 * it.
 */
package app.lobby.product

import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import app.shared.ui.model.casino.GameClass
import io.reactivex.functions.Function
import io.reactivex.Single
import bbin.mobile.data.api.lobby.BlockChainResponse

class BlockChainLoader(
    private val userRepo: LoginRepository,
    private val lobbyRepo: LobbyRepository
) {
    fun getBlockChain(): Single<BlockChainResponse> {
        return userRepo.loadSessionInfo()
            .flatMap { session ->
                lobbyRepo.fetchBlockChain(session.userId, session.sid)
            }
            .map(BlockChainLiveMapper)
    }

    // 將直播中 ALL_LIVE_SUB_CATEGORY 的分類改為 ALL
    private object BlockChainLiveMapper : Function<BlockChainResponse, BlockChainResponse> {
        override fun apply(t: BlockChainResponse): BlockChainResponse {
            // Only the first entry with the ALL_LIVE_SUB_CATEGORY label is changed, and later
            // matches stay as they are. A null live section or map leaves the response unchanged,
            // and the same instance is modified and returned.
            t.live?.gameMap
                ?.firstOrNull { it.gameClass == GameClass.ALL_LIVE_SUB_CATEGORY.label }
                ?.gameClass = GameClass.ALL.label
            return t
        }
    }
}
