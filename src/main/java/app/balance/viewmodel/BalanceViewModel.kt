/*
 * Exposes balances from the balance repository, keyed by the login repository's current session
 * state, either as observable LiveData or as a one-shot Single.
 */
package app.balance.viewmodel

import androidx.lifecycle.LiveData
import app.balance.repository.BalanceRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.balance.BalanceEntity
import io.reactivex.Single

class BalanceViewModel(private val userRepository: LoginRepository, private val balanceInteractor: BalanceRepository) {
    fun observeBalances(): LiveData<List<BalanceEntity>> = balanceInteractor.observeBalances(userRepository.getSessionState())
    fun fetchBalances(): Single<List<BalanceEntity>> = balanceInteractor.getBalanceList(userRepository.getSessionState())
}
