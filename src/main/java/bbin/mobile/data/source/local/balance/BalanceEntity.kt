/*
 * One Room row per balance entry, keyed by uid; userID and gameKind are the columns the DAO
 * filters on.
 */
package bbin.mobile.data.source.local.balance

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BalanceEntity")
data class BalanceEntity(
    @PrimaryKey
    var uid: String,
    var userID: Int,
    val balance: String,
    val gameKind: String,
    var gameTypeName: String,
    var gameTypeNameCN: String? = "",
    var gameTypeNameEN: String? = "",
    var gameTypeNameTW: String? = "",
    val maintain: Boolean
)
