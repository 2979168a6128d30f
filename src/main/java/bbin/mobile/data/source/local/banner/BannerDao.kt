/*
 * Room access for banner rows: a REPLACE bulk insert keyed by index, a LiveData read filtered by
 * domainCode, and a delete of every row.
 */
package bbin.mobile.data.source.local.banner

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

import java.util.ArrayList

@Dao
interface BannerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBanner(entities: ArrayList<BannerEntity>): Single<List<Long>>
    /**
     * Rows whose domainCode is null never match.
     */
    @Query("SELECT * FROM BannerEntity WHERE domainCode = :domainCode")
    fun getBanner(domainCode: String): LiveData<List<BannerEntity>>
    @Query("DELETE FROM BannerEntity")
    fun deleteAll()
}
