/*
 * Room table row that holds one lobby type per user, keyed by a caller-supplied userID.
 */
package bbin.mobile.data.source.local.lobbyType

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lobby_type_entity")
data class LobbyTypeEntity(
    @PrimaryKey(autoGenerate = false)
    val userID: Int,
    val type : Int
)
