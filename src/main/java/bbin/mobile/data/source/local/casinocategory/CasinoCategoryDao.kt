package bbin.mobile.data.source.local.casinocategory

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface CasinoCategoryDao {

    /**
     * Title and game rows of one domain, in the order they were stored.
     */
    @Query("SELECT * FROM CasinoCategoryEntity WHERE domainCode = :domainCode")
    fun getCasinoCategory(domainCode: String): LiveData<List<CasinoCategoryEntity>>

    /**
     * Blocking call; clears every title and game row of the domain.
     */
    @Query("DELETE FROM CasinoCategoryEntity WHERE domainCode = :domainCode")
    fun deleteCasinoCategory(domainCode: String)

    /**
     * Blocking insert of one title row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCasinoCategoryTitle(casinoCategoryEntity: CasinoCategoryEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCasinoCategory(casinoCategoryEntities: List<CasinoCategoryEntity>): Single<List<Long>>
}
