/*
 * Declares the Room queries for each domain code's config and for its side, footer and middle
 * menus. Config reads come in three forms: a deferred Single, an observed LiveData and a blocking
 * call. The menu tables are read per domain, cleared whole and filled in batches.
 */
package bbin.mobile.data.source.local.config

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface ConfigDao {

    /**
     * Single errors with EmptyResultSetException if no config is stored for domainCode.
     */
    @Query("SELECT * FROM ConfigEntity WHERE domainCode = :domainCode")
    fun getConfigforSingle(domainCode: String): Single<ConfigEntity>

    /**
     * Re-queries and emits again whenever the ConfigEntity table changes while observed, and emits
     * null when no row matches.
     */
    @Query("SELECT * FROM ConfigEntity WHERE domainCode = :domainCode")
    fun getConfig(domainCode: String): LiveData<ConfigEntity>

    /**
     * Blocking read; null when no config is stored for domainCode.
     */
    @Query("SELECT * FROM ConfigEntity WHERE domainCode = :domainCode")
    fun getDirectConfig(domainCode: String): ConfigEntity

    /**
     * Nothing is written until the Single is subscribed. A row that clashes on a unique key is
     * replaced, and the Single emits the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfig(configEntity: ConfigEntity): Single<Long>

    //選單 (blocking calls)
    @Query("SELECT * FROM SideMenuEntity WHERE domainCode = :domainCode")
    fun getSideMenuDirectly(domainCode: String): List<SideMenuEntity>

    @Query("SELECT * FROM FooterMenuEntity WHERE domainCode = :domainCode")
    fun getFooterMenuDirectly(domainCode: String): List<FooterMenuEntity>

    @Query("SELECT * FROM MiddleMenuEntity WHERE domainCode = :domainCode")
    fun getMiddleMenuDirectly(domainCode: String): List<MiddleMenuEntity>

    /**
     * These deletes take no domainCode and clear the table for every domain.
     */
    @Query("DELETE FROM SideMenuEntity")
    fun deleteAllSideMenuInfo()

    @Query("DELETE FROM FooterMenuEntity")
    fun deleteAllFooterMenuInfo()

    @Query("DELETE FROM MiddleMenuEntity")
    fun deleteAllMiddleMenuInfo()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSideMenu(sideMenuEntities: List<SideMenuEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFooterMenu(footerMenuEntities: List<FooterMenuEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMiddleMenu(middleMenuEntities: List<MiddleMenuEntity>)
}
