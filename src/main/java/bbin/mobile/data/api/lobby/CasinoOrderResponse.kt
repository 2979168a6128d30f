package bbin.mobile.data.api.lobby

/**
 * The JSON body is an array of lobby menu items.
 */
class CasinoOrderResponse : ArrayList<CasinoOrderResponse.CasinoOrderEntity>() {

    /**
     * uid, domainCode and gameKind are filled in by the app before the item is stored. games
     * holds groups of game types.
     */
    data class CasinoOrderEntity(
        var uid: String = "",
        var domainCode: String = "",
        var gameKind: String = "",
        var id: String = "",
        val categoryName: String = "",
        val games: List<List<String>> = listOf(),
        val sort: String? = null,
        val num: Int = 0
    )
}
