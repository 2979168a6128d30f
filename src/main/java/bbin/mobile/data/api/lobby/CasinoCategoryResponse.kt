package bbin.mobile.data.api.lobby

import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity

/**
 * The JSON body is an array of casino categories, each with its games.
 */
class CasinoCategoryResponse : ArrayList<CasinoCategoryResponse.Category>() {
    /**
     * The games' tag, domainCode, type, sort and categoryName are filled in by the app before
     * they are stored.
     */
    data class Category(
        val categoryName: String = "",
        val sort: String = "",
        val type: String = "",
        val gameList: List<CasinoCategoryEntity> = listOf()
    )
}
