/*
 * Declares the queries on stored products. There are two observed reads by domain code and game
 * kind, a blocking lookup by domain code and game type, a blocking delete by domain code and
 * product type, and a replacing list insert.
 */
package bbin.mobile.data.source.local.lobby

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface ProductListDao {

    /**
     * Re-emits the matching list on every ProductListEntity change while it is observed.
     */
    @Query("SELECT * FROM ProductListEntity WHERE domainCode = :domainCode AND gameKind = :gameKind")
    fun getProductList(domainCode: String, gameKind: String): LiveData<List<ProductListEntity>>

    /**
     * Runs the same query as getProductList as an RxJava stream, which emits once per subscription
     * and again on each table change.
     */
    @Query("SELECT * FROM ProductListEntity WHERE domainCode = :domainCode AND gameKind = :gameKind")
    fun getProductListByFlowable(domainCode: String, gameKind: String): Flowable<List<ProductListEntity>>

    /**
     * Blocking read of the first product of this domain with the given gameType; null when none.
     */
    @Query("SELECT * FROM ProductListEntity WHERE domainCode = :domainCode AND gameType = :gameType")
    fun getOrderByProductList(domainCode: String, gameType: String): ProductListEntity?

    /**
     * Removes one product type of one domain; blocking call.
     */
    @Query("DELETE FROM ProductListEntity WHERE domainCode = :domainCode AND productType = :productType")
    fun delKindByDomainCode(domainCode: String, productType: String)

    /**
     * Nothing is written until the Single is subscribed, and it then emits one rowid per entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductList(productList: List<ProductListEntity>): Single<List<Long>>
}
