/*
 * Fetches the bank list for the current user by loading session info and passing its user id and
 * sid to the deposit repository.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.BankListResponse
import io.reactivex.Observable

class BankListUseCase(private val userRepository: LoginRepository,
                      private val depositRepo: DepositRepository) {
    fun fetchBankList(): Observable<BankListResponse> = userRepository.loadSessionInfo().flatMapObservable { depositRepo.getBankList(it.userId, it.sid) }
}
