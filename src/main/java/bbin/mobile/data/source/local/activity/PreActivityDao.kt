/*
 * Room contract for the PreActivityEntity table: an Observable of all rows that re-emits on
 * change, a replacing batch insert that emits rowids on subscription, and a blocking delete of
 * every row.
 */
package bbin.mobile.data.source.local.activity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface PreActivityDao {

    @Query("SELECT * FROM PreActivityEntity")
    fun getPreActivityList(): Observable<List<PreActivityEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPreActivityList(preActivityEntities: List<PreActivityEntity>): Single<List<Long>>

    /**
     * Blocking call.
     */
    @Query("DELETE FROM PreActivityEntity")
    fun deleteAll()
}
