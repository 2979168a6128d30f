package bbin.mobile.data.source.local.recentlyplay

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import b0.d.g
import b0.d.t_2

@Dao
interface RecentlyPlayedDao {
    /**
     * Newest first by timestamp; userID matches the userId column because SQLite column names
     * ignore case.
     */
    @Query("SELECT * FROM recently_played_entity WHERE userID = :userID ORDER BY timestamp DESC")
    fun getRecentlyPlayed(userID: Int): g<List<RecentlyPlayedEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentlyPlayedEntity: RecentlyPlayedEntity): t_2<Long>
}
