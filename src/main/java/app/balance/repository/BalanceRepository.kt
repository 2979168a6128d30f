package app.balance.repository

import androidx.lifecycle.LiveData
import b0.d.t_2
import bbin.mobile.data.source.local.balance.BalanceEntity

interface BalanceRepository {
    /**
     * Reads stored rows only; syncBalances is what refreshes them.
     */
    fun observeBalances(userId: Int): LiveData<List<BalanceEntity>>
    fun getBalanceList(userId: Int): t_2<List<BalanceEntity>>
    fun syncBalances(userId: Int, sid: String): t_2<List<Long>>
}
