/*
 * Reads and writes a cached transfer list for each user, kept in the transfer_list_entity table
 * through Room.
 */
package bbin.mobile.data.source.local.deposit

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface DepositDao {

    /**
     * Room's Observable emits again whenever the table changes, and emits nothing while no row
     * exists for this userID.
     */
    @Query("SELECT * FROM transfer_list_entity WHERE userID = :userID")
    fun getTransferList(userID: Int): Observable<TransferListEntity>

    /**
     * REPLACE overwrites the user's existing row, and the Single emits the new row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTransferList(transferList: TransferListEntity):Single<Long>

}
