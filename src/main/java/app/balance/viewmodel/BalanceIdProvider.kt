/*
 * Fetches balance ids by loading session info and then passing its user id and sid to the balance
 * repository's sync.
 */
package app.balance.viewmodel

import app.balance.repository.BalanceRepository
import app.repo.login.LoginRepository
import io.reactivex.Single

class BalanceIdProvider(private val userRepository: LoginRepository, private val balanceInteractor: BalanceRepository) {
    fun fetchBalanceIds(): Single<List<Long>> {
        return userRepository.loadSessionInfo().flatMap {
            balanceInteractor.syncBalances(it.userId, it.sid)
        }
    }
}
