/*
 * Gives Room access to the game-name table keyed by gameKind, with an observed read, a blocking
 * read and a replacing bulk insert.
 */
package bbin.mobile.data.source.local.gameNameMapping

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface GameNameMappingDao {

    @Query("SELECT * FROM GameNameMappingEntity")
    fun getGameNameMapping(): Observable<List<GameNameMappingEntity>>

    /**
     * Runs synchronously on the calling thread and returns the list at once, unlike the Observable
     * read above.
     */
    @Query("SELECT * FROM GameNameMappingEntity")
    fun getGameNameMappingDirectly(): List<GameNameMappingEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGameNameMapping(gameNameMapping: List<GameNameMappingEntity>): Single<List<Long>>

}
