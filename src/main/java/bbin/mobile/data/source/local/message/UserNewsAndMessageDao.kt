/*
 * Room DAO for per-user messages and news. Every insert replaces the row that has the same key.
 * Reads by user return LiveData, which delivers the list again whenever its table changes. Deletes
 * clear messages one at a time or all together, and clear news by its latest or history flag.
 */
package bbin.mobile.data.source.local.message

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface UserNewsAndMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserMsg(userMsgEntity: UserMsgEntity): Single<Long> //回傳配置表 ID
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserMsg(userMsgEntities: List<UserMsgEntity>): Single<List<Long>>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNews(userNewsEntity: UserNewsEntity): Single<Long>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNews(userNewsEntities: List<UserNewsEntity>): Single<List<Long>>
    /**
     * startTime is a String, so rows are sorted as text in descending order.
     */
    @Query("SELECT * FROM user_msg WHERE userId IS :userId ORDER BY startTime DESC")
    fun getUserMsgByUserId(userId: Int): LiveData<List<UserMsgEntity>>
    @Query("DELETE FROM user_msg WHERE msgId = :msgId")
    fun deleteByMsgId(msgId: Int)
    @Query("DELETE FROM user_msg")
    fun deleteMsgAll()

    /**
     * No ORDER BY here, so the order of the news rows is not fixed.
     */
    @Query("SELECT * FROM user_news_entity WHERE userId IS :userId")
    fun getNewsByUserId(userId: Int): LiveData<List<UserNewsEntity>>
    /**
     * Removes only rows flagged latest. Rows flagged history stay unless they are also flagged
     * latest.
     */
    @Query("DELETE FROM user_news_entity WHERE isLatest IS 1")
    fun deleteNewsAllByLatest()
    @Query("DELETE FROM user_news_entity WHERE isHistory IS 1")
    fun deleteNewsAllByHistory()

    /**
     * createTime is the primary key, so at most one row matches (null when none); blocking call.
     */
    @Query("SELECT * FROM user_news_entity WHERE createTime is :createTime")
    fun getNewsByCreateTimeDirectly(createTime : String): UserNewsEntity?
    @Query("SELECT * FROM user_news_entity WHERE createTime is :createTime")
    fun getNewsByCreateTime(createTime : String): LiveData<UserNewsEntity>
}
