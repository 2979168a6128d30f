// Stand-in for the rd3 game SDK (lib.rd3.game), which no registry here serves.
// It downloads and installs no game packages: the packages on this device are the game types in `installed`
// with their local page; such a game is LocalReady and opens its local page, any other is OpenH5 and has no
// local URL, so the app opens the game's own web URL.
package lib.rd3.game

import java.util.concurrent.ConcurrentHashMap

class Rd3GameManager {
    private var listener: GameLoadListener? = null

    fun setListener(listener: GameLoadListener) {
        this.listener = listener
    }

    fun checkGame(gameType: String, extra: String): LoadResult {
        val result = if (gameType in installed) LoadResult.LocalReady else LoadResult.OpenH5
        listener?.onStatusChanged(gameType, result, "")
        return result
    }

    /** The local page of the game's installed package, or null without one. */
    fun getGameUrl(request: GameRequest): String? = installed[request.gameType]

    fun release() {
        listener = null
    }

    companion object {
        /** The game packages installed on this device: game type to the URL of its local page. */
        val installed: MutableMap<String, String> = ConcurrentHashMap()
    }
}
