/*
 * Per-user history of played games, streamed newest first.
 */
package bbin.mobile.data.source.local.recentlyplay

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface RecentlyPlayedDao {
    /**
     * Emits the whole sorted list again after each table change; userID matches the userId column
     * because SQLite column names ignore case.
     */
    @Query("SELECT * FROM recently_played_entity WHERE userID = :userID ORDER BY timestamp DESC")
    fun getRecentlyPlayed(userID: Int): Flowable<List<RecentlyPlayedEntity>>

    /**
     * REPLACE keys on gameTag, so replaying a game updates its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentlyPlayedEntity: RecentlyPlayedEntity): Single<Long>
}
