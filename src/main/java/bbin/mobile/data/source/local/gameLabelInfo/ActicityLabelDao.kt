/*
 * Gives Room access to stored activity labels: the whole table is observed as LiveData, inserts
 * replace rows by labelId, and deleteAll clears everything.
 */
package bbin.mobile.data.source.local.gameLabelInfo

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface ActicityLabelDao {

    /**
     * The LiveData runs the query again and emits the full list after each change to the table.
     */
    @Query("SELECT * FROM ActivityLabelEntity")
    fun getGameLabelInfo(): LiveData<List<ActivityLabelEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGameLabelInfo(labelInfo: List<ActivityLabelEntity>): Single<List<Long>>

    @Query("DELETE FROM ActivityLabelEntity")
    fun deleteAll()

}
