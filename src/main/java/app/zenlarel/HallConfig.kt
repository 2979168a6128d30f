package app.zenlarel

/**
 * How the live hall is opened (the lobby passes it to HallManager.openHall): query is the hall link
 * the platform gave (the game server is on its host, "is_cloud=1" in it turns cloud mode on).
 * isActive asks for the multi-game screen and tableType for a table of that type right away; a
 * level limits the hall. A hall id (a blockchain table picked in the lobby) is the table entered
 * once the hall is ready.
 */
class HallConfig(var query: String) {
    var isActive: Boolean = false
    var tableType: TableType? = null
    var level: Int? = null

    /** Whether the hall list is shown (otherwise the hall leaves once a table was entered). */
    var hall: Boolean = true
    var showActionBar: Boolean = true
    /** Hides the game-type tab bar while the list is scrolled to its top. */
    var hideTabBarAtTop: Boolean = false
    var autoEnterTableId: Int? = null

    val autoEnterGameType: TableType?
        get() = tableType
    val autoEnterMultiGame: Boolean
        get() = isActive

    fun setHallId(id: Int) {
        autoEnterTableId = id
    }
}
