/*
 * Sets the pay-company branch for the signed-in user. The caller's request goes to the deposit
 * repository with the session's userId and sid, and its Boolean Observable is returned.
 */
package deposit.payCompany

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayCompanySetBranchRequest

class PayCompanySetBranch(private val userRepository: LoginRepository,
                          private val depositInteractor: DepositRepository) {

    fun setPayCompanyBranch(request: PayCompanySetBranchRequest): Observable<Boolean> = userRepository.loadSessionInfo().flatMapObservable {
        depositInteractor.setPayCompanyBranch(it.userId, it.sid, request)
    }
}
