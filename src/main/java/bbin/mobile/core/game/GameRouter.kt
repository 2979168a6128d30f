package bbin.mobile.core.game

import bbin.mobile.viewmodel.activity.MainViewModel
import lib.rd3.game.LoadResult
import lib.rd3.game.Rd3GameManager

/**
 * Decides how a game is opened.
 */
object GameRouter {

    /**
     * True when the game opens through the rd3 loader: its kind has an rd3 kind id and the loader
     * can provide the game type itself. When the loader answers OpenH5 the game opens as its web
     * page instead. gameTag does not change the answer.
     */
    fun isRd3Supported(
        manager: Rd3GameManager,
        viewModel: MainViewModel,
        gameKind: String,
        gameType: String,
        gameTag: String?
    ): Boolean {
        if (gameType.isEmpty() || viewModel.getKindId(gameKind) <= 0) return false
        return manager.checkGame(gameType, "") != LoadResult.OpenH5
    }
}
