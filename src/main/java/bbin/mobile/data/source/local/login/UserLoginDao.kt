/*
 * Room DAO over the saved-login table, keyed by userId. Rows come in one at a time with either
 * ignore or replace on conflict, or as a list with replace. Targeted UPDATE queries then flip the
 * pattern and ping flags. Reads come in three forms: Rx streams, Singles, and blocking "Directly"
 * calls. All three list reads order pinged users first.
 */
package bbin.mobile.data.source.local.login

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface UserLoginDao {
    /**
     * Keeps the existing row when userId is already stored. In that case Room emits -1 instead of
     * a row ID.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserLoginDao(userLoginEntity: UserLoginEntity): Single<Long> //回傳配置表 ID
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserLoginDaoReplace(userLoginEntity: UserLoginEntity): Single<Long> //回傳配置表 ID
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserLoginDao(userLoginEntities: List<UserLoginEntity>)
    @Query(
        "UPDATE user_login_entity SET " +
                "hasPattern=:hasPattern, " +
                "cancelAskPattern=:cancelAskPattern, " +
                "usePattern=:usePattern " +
                "WHERE userId IS :userId"
    )
    /**
     * Sets all three pattern flags for one user. The emitted Int is the number of rows changed,
     * which is 0 when the user is not stored.
     */
    fun updateUserLoginInfo(
        userId: Int,
        hasPattern: Boolean,
        cancelAskPattern: Boolean,
        usePattern: Boolean
    ): Single<Int>
    /**
     * Copies the single hasPattern value into all three flags. For example, false turns pattern,
     * asking and use off together.
     */
    @Query(
        "UPDATE user_login_entity SET " +
                "hasPattern=:hasPattern, " +
                "cancelAskPattern=:hasPattern, " +
                "usePattern=:hasPattern " +
                "WHERE userId IS :userId"
    )
    fun updateUserHasPattern(userId: Int,hasPattern: Boolean): Single<Int>

    @Query("UPDATE user_login_entity SET cancelAskPattern=:cancel WHERE userId IS :userId")
    fun updateCancelBindPattern(userId: Int,cancel:Boolean): Single<Int>

    @Query("UPDATE user_login_entity SET isPing = :isPing WHERE userId IS :userId")
    fun pingUserLoginInfo(userId: Int, isPing:Boolean): Single<Int>
    /**
     * Applies to every stored user and also clears isPing, unlike the two queries below.
     * cancelAskPattern keeps its value.
     */
    @Query("UPDATE user_login_entity SET hasPattern=0, isPing=0, usePattern=0")  //指紋登入初始化
    fun disableAllUserPattern(): Single<Int> //清除所有是否開啟手勢/指紋登入
    @Query("UPDATE user_login_entity SET hasPattern=0")  //指紋登入初始化
    fun removeAllUserPattern(): Single<Int> //清除所有是否開啟手勢/指紋登入
    @Query("UPDATE user_login_entity SET usePattern=0")  //指紋登入初始化
    fun uselessDBAllUserPattern(): Single<Int> //清除所有是否開啟手勢/指紋登入
    @Query("SELECT * FROM user_login_entity WHERE userId IS :userId")
    fun getUserLoginInfoById(userId: Int): Single<UserLoginEntity>
    /**
     * These calls block and return plain values, so Room rejects them on the main thread.
     */
    @Query("SELECT userId FROM user_login_entity")
    fun getAllUserIdDirectly(): List<Int>
    @Query("SELECT * FROM user_login_entity WHERE userId IS :userId")
    fun getUserLoginInfoByIdDirectly(userId: Int): UserLoginEntity
    /**
     * Booleans are stored as 1 or 0, so users with isPing set sort first. The Observable emits the
     * list again after each change to the table.
     */
    @Query("SELECT * FROM user_login_entity ORDER BY isPing DESC")
    fun getAllUserLoginInfo(): Observable<List<UserLoginEntity>>
    @Query("SELECT * FROM user_login_entity ORDER BY isPing DESC")
    fun getAllUserLoginInfoSingle(): Single<List<UserLoginEntity>>
    @Query("SELECT * FROM user_login_entity ORDER BY isPing DESC")
    fun getAllUserLoginInfoDirectly(): List<UserLoginEntity>
    @Query("SELECT * FROM user_login_entity WHERE userId IS :userId") //玩家是否存在user table
    fun findUserLoginInfoById(userId: Int): Observable<UserLoginEntity>
    @Query("DELETE FROM user_login_entity")
    fun deleteAllUserLoginInfo()
}
