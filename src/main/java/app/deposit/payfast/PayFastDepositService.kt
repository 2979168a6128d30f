/*
 * Submits a payfast deposit request for the signed-in user, with the loaded session's user id and
 * sid.
 */
package app.deposit.payfast

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.DepositPayFastRequest
import bbin.mobile.data.api.deposit.DepositPayFastResponse

class PayFastDepositService(
    private val userRepository: LoginRepository,
    private val depositRepo: DepositRepository
) {

    fun payFast(request: DepositPayFastRequest): Observable<DepositPayFastResponse> {
        // The deposit call runs only after the session loads. A session error reaches the
        // subscriber and no deposit call is made.
        return userRepository.loadSessionInfo()
            .flatMapObservable { sessionInfo ->
                depositRepo.payFastDeposit(sessionInfo.userId, sessionInfo.sid, request)
            }
    }
}
