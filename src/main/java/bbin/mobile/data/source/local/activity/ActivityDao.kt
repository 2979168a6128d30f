/*
 * Declares the Room queries on the ActivityEntity table. Two reactive reads return either every
 * row or the rows of one gameKind. A batch insert replaces conflicting rows and returns row ids,
 * and a blocking delete clears the table.
 */
package bbin.mobile.data.source.local.activity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface ActivityDao {

    @Query("SELECT * FROM ActivityEntity")
    fun getAllActivityList(): Observable<List<ActivityEntity>>

    @Query("SELECT * FROM ActivityEntity WHERE gameKind = :gameKind")
    fun getActivityList(gameKind: String): Observable<List<ActivityEntity>>

    /**
     * A row that conflicts with an existing one on a unique key overwrites it instead of failing
     * the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActivityList(activityEntities: List<ActivityEntity>): Single<List<Long>>

    /**
     * Blocking call.
     */
    @Query("DELETE FROM ActivityEntity")
    fun deleteAll()
}
