/*
 * Stores and reads pay company data for each user, one row per userID, through RxJava Singles.
 */
package bbin.mobile.data.source.local.payCompany

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface PayCompanyUserDataDao {


    /**
     * Conflict is on userID, so a second insert overwrites that user's bank list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPayCompanyUserData(payCompanyUserDataEntity: PayCompanyUserDataEntity): Single<Long>

    /**
     * If no row matches, the Single fails instead of emitting.
     */
    @Query("SELECT * FROM PayCompanyUserDataEntity WHERE userID = :userID")
    fun getPayCompanyUserData(userID: Int): Single<PayCompanyUserDataEntity>
}
