/*
 * Serves balances from the local DAO and refreshes them from the API. The two reads pass straight
 * through to the DAO. syncBalances loads the game name mapping once, flattens the API response
 * into entities and tags each with user and game names. It then deletes the user's stored rows and
 * inserts the new list, emitting what insertBalance returns.
 */
package app.balance.repository

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.Single
import bbin.mobile.data.api.balance.BalanceApi
import bbin.mobile.data.api.balance.BalanceResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.balance.BalanceDao
import bbin.mobile.data.source.local.balance.BalanceEntity
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingDao

class BalanceRepositoryImpl(
    private val balanceApi: BalanceApi,
    private val balanceDao: BalanceDao,
    private val gameNameMappingDao: GameNameMappingDao,
    sharedSource: SharedPreferenceDataSource
): BalanceRepository {
    override fun observeBalances(userId: Int): LiveData<List<BalanceEntity>> {
        return balanceDao.getALLBalance(userId)
    }

    override fun getBalanceList(userId: Int): Single<List<BalanceEntity>> {
        return balanceDao.getAllBalanceBySingle(userId)
    }

    override fun syncBalances(userId: Int, sid: String): Single<List<Long>> {
        // Called as soon as syncBalances runs, before anything subscribes, so every entity in this
        // sync is matched against the mapping as it was at that moment.
        val gameNameMappingList = gameNameMappingDao.getGameNameMappingDirectly()

        // Tag each entry with the user and game names, then replace the stored balances.
        return balanceApi.getBalance(userId, sid).run {
            return this.flatMap { t: BalanceResponse ->
                Observable.fromIterable(t)
            }.map { t: BalanceEntity ->
                t.uid = userId.toString() + t.gameKind
                t.userID = userId
                // Only the first matching mapping is used; with no match, the four name fields
                // keep whatever the API set.
                gameNameMappingList.filter { it.gameKind == t.gameKind }.apply {
                    if (!isNullOrEmpty()) {
                        // gameTypeName takes the nameCn value, the same as gameTypeNameCN, and a
                        // null name becomes an empty string.
                        t.gameTypeName = this[0].nameCn ?: ""
                        t.gameTypeNameCN = this[0].nameCn ?: ""
                        t.gameTypeNameTW = this[0].nameTw ?: ""
                        t.gameTypeNameEN = this[0].nameEn ?: ""
                    }
                }
                t
            }.toList()
                .map { t ->
                    balanceDao.deleteBalance(userId)
                    // The list passes through unchanged; the delete above runs only after the
                    // whole response is collected, so a failed API call deletes nothing.
                    t
                }
                .flatMap { t: List<BalanceEntity> ->
                    balanceDao.insertBalance(t)
                }
        }
    }
}
