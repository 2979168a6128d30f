package bbin.mobile.data.source.local.register

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface RegisterDao {

    /**
     * The LiveData emits null while no form settings are stored for domainCode.
     */
    @Query("SELECT * FROM RegisterEntity WHERE domainCode = :domainCode")
    fun getRegisterInfo(domainCode: String): LiveData<RegisterEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRegisterInfo(registerEntity: RegisterEntity): Single<Long>
}
