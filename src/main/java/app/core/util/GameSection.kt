package app.core.util

import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity

/**
 * One tab of the casino lobby drawer: its sort key, its title and the games listed under it.
 */
data class GameSection(
    val sort: String,
    val title: String,
    val games: List<CasinoCategoryEntity>
)
