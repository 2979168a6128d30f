/*
 * Submits a quick-pay deposit. After the session loads, the caller's values and the app's
 * markerToken are packed into one request and sent with the user id and sid.
 */
package app.deposit.quick

import app.di.AppConfig
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayQuickDepositRequest
import bbin.mobile.data.api.deposit.PayQuickDepositResponse

class PayQuickDepositService(
    private val userRepository: LoginRepository,
    private val depositRepo: DepositRepository
) {

    /**
     * Only remark may be null. The other values are passed through as given, with no checks here.
     */
    fun payQuick(payMethodId: String, bankId: String, amount: String, abandonGiveUp: String, merchantId: String, remark: String?): Observable<PayQuickDepositResponse> {
        return userRepository.loadSessionInfo()
            .flatMapObservable { sessionInfo ->
                depositRepo.payQuickDeposit(sessionInfo.userId, sessionInfo.sid, PayQuickDepositRequest(AppConfig.markerToken, payMethodId, bankId, amount, abandonGiveUp, merchantId, remark))
            }
    }
}
