/*
 * Declares per-user balance access: a live stream, a one-shot read, and a server sync emitting
 * Long values.
 */
package app.balance.repository

import androidx.lifecycle.LiveData
import io.reactivex.Single
import bbin.mobile.data.source.local.balance.BalanceEntity

interface BalanceRepository {
    fun observeBalances(userId: Int): LiveData<List<BalanceEntity>>
    fun getBalanceList(userId: Int): Single<List<BalanceEntity>>
    fun syncBalances(userId: Int, sid: String): Single<List<Long>>
}
