// Stand-in for the rd3 game SDK (lib.rd3.game), which no registry here serves.
// It has no game packages to download or install: every game is reported as OpenH5 and no local game URL
// is given, so the app opens the game's own web URL.
package lib.rd3.game

class Rd3GameManager {
    private var listener: GameLoadListener? = null

    fun setListener(listener: GameLoadListener) {
        this.listener = listener
    }

    fun checkGame(gameType: String, extra: String): LoadResult {
        val result = LoadResult.OpenH5
        listener?.onStatusChanged(gameType, result, "")
        return result
    }

    /** No local package, so no local URL: null. */
    fun getGameUrl(request: GameRequest): String? = null

    fun release() {
        listener = null
    }
}
