package bbin.mobile.data.source.local.activity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface BBActivityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBBActivity(bbActivityEntity: BBActivityEntity): Single<Long>

    /**
     * Emits nothing while no row matches id, and again on each change of the table.
     */
    @Query("SELECT * FROM BBActivityEntity WHERE id = :id")
    fun getBBActivity(id: String): Observable<BBActivityEntity>
}
