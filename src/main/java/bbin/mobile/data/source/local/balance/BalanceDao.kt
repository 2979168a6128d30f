/*
 * Room queries for per-user balance rows; reads come either as LiveData that re-emits on table
 * changes or as a one-shot Single.
 */
package bbin.mobile.data.source.local.balance

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

@Dao
interface BalanceDao {
    /**
     * REPLACE overwrites any stored row sharing a uid; the Single emits the inserted row IDs.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBalance(entities: List<BalanceEntity>): Single<List<Long>>

    @Query("SELECT * FROM BalanceEntity WHERE userID = :userID")
    fun getALLBalance(userID: Int): LiveData<List<BalanceEntity>>

    @Query("SELECT * FROM BalanceEntity WHERE userID = :userID")
    fun getAllBalanceBySingle(userID: Int): Single<List<BalanceEntity>>

    /**
     * Both userID and gameKind must match; no match yields an empty list.
     */
    @Query("SELECT * FROM BalanceEntity WHERE userID = :userID AND gameKind = :gameKind")
    fun getMainBalance(userID: Int,gameKind: String): LiveData<List<BalanceEntity>>

    @Query("DELETE FROM BalanceEntity WHERE userID = :userID")
    fun deleteBalance(userID: Int)

}
