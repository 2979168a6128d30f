/*
 * Declares Room queries and REPLACE-on-conflict inserts for the basic member tables: member rows
 * keyed by account, common info, push switches and mail keyed by userId, and site URLs keyed by
 * webkey. Reads come back as LiveData, an RxJava Observable or Single, or a plain nullable row, so
 * callers choose between watching for changes and a one-time lookup.
 */
package bbin.mobile.data.source.local.basic

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface MemberDao {
    //帳號資訊相關
    @Query("SELECT * FROM member_entity WHERE account = :account")
    fun getBasicInfo(account: String): LiveData<MemberEntity>

    /**
     * Observable form of the query above, which Room re-emits each time member_entity changes.
     */
    @Query("SELECT * FROM member_entity WHERE account = :account")
    fun getBasicInfoByObservable(account: String): Observable<MemberEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBasicInfo(member: MemberEntity):Single<Long>

    //通用資訊相關
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCommonInfo(commonInfo: CommonInfoEntity)
    /**
     * Blocking lookup that returns null when no row matches, so Room rejects it on the main
     * thread.
     */
    @Query("SELECT * FROM common_info_entity WHERE userId = :userId")
    fun getCommonInfoDirectly(userId: Int): CommonInfoEntity?

    @Query("SELECT * FROM common_info_entity WHERE userId = :userId")
    fun getCommonInfoSingle(userId: Int): Single<CommonInfoEntity>

    @Query("SELECT * FROM common_info_entity WHERE userId = :userId")
    fun getCommonInfo(userId: Int): LiveData<CommonInfoEntity>

    //站台位址相關
    @Query("SELECT * FROM member_url_entity WHERE webkey = :webkey")
    fun getMemberUrlInfo(webkey: String): Observable<MemberUrlEntity>

    /**
     * Runs synchronously and returns one rowId per item, in list order; a duplicate webkey
     * overwrites the old URL.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMemberUrlInfo(memberUrl: List<MemberUrlEntity>): List<Long>

    @Query("SELECT COUNT(`webkey`) FROM member_url_entity")
    fun getMemberUrlInfoCount():Observable<Long>

    //推播開關
    @Query("SELECT * FROM PushSwitchEntity WHERE userId = :userId")
    fun getPushSwitch(userId: Int): Observable<PushSwitchEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPushSwitch(member: PushSwitchEntity): Single<Long>

    //郵件
    @Query("SELECT * FROM mail_entity WHERE userId = :userId")
    fun getMailInfo(userId: Int): Observable<MailEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMailInfo(mail: MailEntity): Single<Long>
}
