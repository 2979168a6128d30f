/*
 * Room DAO that stores one lobby type per user. Inserting again for the same userID replaces the
 * earlier row, because userID is the primary key.
 */
package bbin.mobile.data.source.local.lobbyType

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface LobbyTypeDao {
    /**
     * The Single fails instead of emitting when no row exists for this user.
     */
    @Query("SELECT * FROM lobby_type_entity WHERE userID = :userID")
    fun getLobbyType(userID: Int): Single<LobbyTypeEntity>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLobbyType(lobbyTypeEntity: LobbyTypeEntity): Single<Long> //回傳配置表 ID
}
