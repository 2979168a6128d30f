/*
 * Room access to cached news rows grouped by domain code. Reads are observed as LiveData, inserts
 * replace rows that share a tag, and deletes clear one domain.
 */
package bbin.mobile.data.source.local.news

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface NewsDao {

    /**
     * Re-emits whenever the table changes; an unknown domain code gives an empty list.
     */
    @Query("SELECT * FROM NewsEntity WHERE domainCode = :domainCode")
    fun getNews(domainCode: String): LiveData<List<NewsEntity>>

    /**
     * REPLACE keys on tag; the Single emits the row IDs in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNews(newsEntities: List<NewsEntity>): Single<List<Long>>

    @Query("DELETE FROM NewsEntity WHERE domainCode = :domainCode")
    fun deleteNews(domainCode: String)
}
