package bbin.mobile.data.api.lobby

/**
 * Block-chain games per section (live, lottery, card). A section the server leaves out is null.
 */
data class BlockChainResponse(
    val live: Entity?,
    val lottery: Entity?,
    val card: Entity?
) {
    /**
     * hasGameMap is set by the app once gameMap is known to hold entries.
     */
    data class Entity(
        val menu: List<Menu>,
        val games: List<Game>,
        val gameMap: List<GameMap>?,
        val maintain: List<Maintain>? = null,
        var hasGameMap: Boolean = false
    )

    data class Menu(var title: String, val gameKind: String)

    /**
     * gameMapName is the play-type name the app assigns from gameMap.
     */
    data class Game(
        val gameType: String,
        val gameKind: String,
        val tableList: List<Table>,
        val link: String,
        var gameMapName: String? = null
    )

    data class Table(val id: String, val link: String)

    data class GameMap(var gameClass: String, val gameName: String, val gameData: List<GameData>)

    data class GameData(val gameCode: List<String>)

    data class Maintain(val gameKind: String, val msg: String)
}
