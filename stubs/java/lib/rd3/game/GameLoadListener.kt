// Stand-in for the rd3 game SDK (lib.rd3.game), which no registry here serves.
package lib.rd3.game

interface GameLoadListener {
    fun onProgress(gameType: String, total: Long, current: Long, utype: String)

    fun onStateChanged(gameType: String, state: GameState, utype: String)

    fun onStatusChanged(gameType: String, state: LoadResult, utype: String)
}
