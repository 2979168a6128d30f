/*
 * Fetches pay-company display data for the signed-in user by chaining the session lookup into the
 * deposit repository call, which receives the session's userId and sid.
 */
package deposit.payCompany

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse

class PayCompanyDisplay(private val userRepository: LoginRepository,
                        private val depositInteractor: DepositRepository) {

    fun getPayCompanyDisplay(): Observable<PayCompanyDisplayResponse> = userRepository.loadSessionInfo().flatMapObservable {
        depositInteractor.getPayCompanyDisplay(it.userId, it.sid)
    }
}
