/*
 * Submits a pay-company deposit for the signed-in user, pairing the caller's prepared request with
 * the session's userId and sid. No repository call happens if the session lookup fails.
 */
package deposit.payCompany

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayCompanyDepositRequest
import bbin.mobile.data.api.deposit.PayCompanyDepositResponse

class PayCompanyDeposit(private val userRepository: LoginRepository,
                        private val depositInteractor: DepositRepository) {

    fun payCompanyDeposit(request: PayCompanyDepositRequest): Observable<PayCompanyDepositResponse> = userRepository.loadSessionInfo().flatMapObservable {
        depositInteractor.payCompanyDeposit(it.userId, it.sid, request)
    }
}
