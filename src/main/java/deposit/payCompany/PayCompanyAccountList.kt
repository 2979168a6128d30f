/*
 * Lists pay-company accounts for the signed-in user. The session lookup yields userId and sid,
 * which are passed to the deposit repository, and its Observable becomes the result.
 */
package deposit.payCompany

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayCompanyGetAccountListResponse

class PayCompanyAccountList(private val userRepository: LoginRepository,
                            private val depositInteractor: DepositRepository) {

    fun getPayCompanyAccountList(): Observable<PayCompanyGetAccountListResponse> = userRepository.loadSessionInfo().flatMapObservable {
        depositInteractor.getPayCompanyAccounts(it.userId, it.sid)
    }
}
