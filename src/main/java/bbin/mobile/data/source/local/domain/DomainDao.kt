/*
 * Gives Room access to stored domains, which are grouped by domainCode; the code-based read and
 * delete default to the same code that DomainEntity uses.
 */
package bbin.mobile.data.source.local.domain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface DomainDao {
    @Query("SELECT * FROM domain_entity WHERE domainCode = :domainCode")
    fun getDomainListBySingle(domainCode: String = "@@@"): Single<List<DomainEntity>>

    /**
     * The primary key is domain, so REPLACE moves an existing domain to the new row's domainCode
     * rather than adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDomainList(domainList: List<DomainEntity>): Single<List<Long>>

    @Query("DELETE FROM domain_entity")
    fun deleteAll()

    /**
     * Unlike deleteAll, this removes only the rows under one domainCode.
     */
    @Query("DELETE FROM domain_entity WHERE domainCode = :domainCode")
    fun deleteAllByDomainCode(domainCode: String= "@@@")

}
