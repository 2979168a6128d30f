package bbin.mobile.data.source.local.casinosort

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface CasinoOrderDao {

    @Query("SELECT * FROM CasinoOrderEntity WHERE domainCode = :domainCode AND gameKind = :gameKind")
    fun getCasinoOrderList(domainCode: String, gameKind: String): Single<List<CasinoOrderEntity>>

    /**
     * Blocking read of one menu entry; null when none matches.
     */
    @Query("SELECT * FROM CasinoOrderEntity WHERE domainCode = :domainCode AND gameKind = :gameKind AND id = :id")
    fun getProductListByOrder(domainCode: String, gameKind: String, id: String): CasinoOrderEntity?

    /**
     * Blocking call; clears the menu of one game kind of one domain.
     */
    @Query("DELETE FROM CasinoOrderEntity WHERE domainCode = :domainCode AND gameKind = :gameKind")
    fun deleteByGameKind(domainCode: String, gameKind: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCasinoOrderList(casinoOrderEntities: List<CasinoOrderEntity>): Single<List<Long>>
}
