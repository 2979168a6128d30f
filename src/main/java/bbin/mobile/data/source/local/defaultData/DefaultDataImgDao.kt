/*
 * Declares the lookups and the replacing insert for the stored lobby images of game kinds. There
 * is an observed read that re-emits the whole table, a blocking read, and an insert whose Single
 * writes nothing until it is subscribed.
 */
package bbin.mobile.data.source.local.defaultData

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface DefaultDataImgDao {

    @Query("SELECT * FROM DefaultDataImgEntity")
    fun getDefaultDataImgList(): LiveData<List<DefaultDataImgEntity>>

    /**
     * Blocking read on the calling thread.
     */
    @Query("SELECT * FROM DefaultDataImgEntity")
    fun getDefaultDataImgListDirectly(): List<DefaultDataImgEntity>

    /**
     * A stored mainKey is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDefaultDataImg(defaultDataImgEntity: DefaultDataImgEntity): Single<Long>
}
