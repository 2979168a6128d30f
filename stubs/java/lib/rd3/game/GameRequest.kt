// Stand-in for the rd3 game SDK (lib.rd3.game), which no registry here serves: what a game URL is asked for with.
package lib.rd3.game

class GameRequest(
    val gameType: String,
    val kindId: Int,
    val lang: String,
    val sid: String,
    val extra: String,
    val gameTag: String,
    val picType: String,
    val appInfo: Int
)
