package bbin.mobile.data.source.local.link

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface LinkDao {

    /**
     * The LiveData emits null while no link is stored for domainCode.
     */
    @Query("SELECT * FROM LinkEntity WHERE domainCode = :domainCode")
    fun getLink(domainCode: String): LiveData<LinkEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLink(linkEntity: LinkEntity): Single<Long>
}
