package app.lobby.product

import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import app.ui.base.game.GameClass
import b0.d.b0.j_2
import b0.d.t_2
import bbin.mobile.data.api.lobby.BlockChainResponse

class BlockChainLoader(
    private val userRepo: LoginRepository,
    private val lobbyRepo: LobbyRepository
) {
    fun getBlockChain(): t_2<BlockChainResponse> {
        return userRepo.getSessionInfo()
            .a { session ->
                lobbyRepo.fetchBlockChain(session.userId, session.sid)
            }
            .c(BlockChainLiveMapper)
    }

    // 將直播中 ALL_LIVE_SUB_CATEGORY 的分類改為 ALL
    private object BlockChainLiveMapper : j_2<BlockChainResponse, BlockChainResponse> {
        override fun apply(t: BlockChainResponse): BlockChainResponse {
            // Only the first matching category is renamed. The response is changed in place and
            // returned, and a null live section passes through untouched.
            t.live?.gameMap
                ?.firstOrNull { it.gameClass == GameClass.ALL_LIVE_SUB_CATEGORY.value }
                ?.gameClass = GameClass.ALL.value
            return t
        }
    }
}
