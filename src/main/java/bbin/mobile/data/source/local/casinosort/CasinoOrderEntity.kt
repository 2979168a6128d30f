package bbin.mobile.data.source.local.casinosort

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One lobby menu entry of a domain code and game kind. uid is id + domainCode + gameKind; games
 * holds the game groups joined as "a,b@c" (entries by ",", groups by "@").
 */
@Entity(tableName = "CasinoOrderEntity")
data class CasinoOrderEntity(
    @PrimaryKey
    val uid: String,
    val domainCode: String,
    val gameKind: String,
    val id: String,
    val categoryName: String,
    val games: String?,
    val sort: String?,
    val num: Int
)
