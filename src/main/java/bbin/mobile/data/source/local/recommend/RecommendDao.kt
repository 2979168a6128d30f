/*
 * Declares the queries Room runs against the RecommendEntity table, each filtered by category and
 * domainCode. A carousel refresh can clear one category with deleteCasinoCarouselList and then
 * store rows one at a time with insertCasinoCarouselList, while readers watch getRecommendList or
 * getCarouselList.
 */
package bbin.mobile.data.source.local.recommend

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface RecommendDao {

    @Query("SELECT * FROM RecommendEntity WHERE category = :category AND domainCode = :domainCode")
    fun getRecommendList(category: String, domainCode: String): Observable<List<RecommendEntity>>

    @Query("SELECT * FROM RecommendEntity WHERE category = :category AND domainCode = :domainCode")
    fun getCarouselList(category: String, domainCode: String): LiveData<List<RecommendEntity>>

    /**
     * REPLACE overwrites any stored row with the same category, domainCode, gameKind and gameType
     * instead of failing, and the Single emits one row id per entity, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecommendList(recommendEntities: List<RecommendEntity>): Single<List<Long>>

    /**
     * Blocking call; removes the rows of one category of one domain.
     */
    @Query("DELETE FROM RecommendEntity WHERE category = :category AND domainCode = :domainCode")
    fun deleteCasinoCarouselList(category: String, domainCode: String)

    /**
     * Blocking insert of one carousel row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCasinoCarouselList(recommendEntity: RecommendEntity): Long
}
