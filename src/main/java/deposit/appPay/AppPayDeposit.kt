/*
 * Submits an app-pay deposit for the signed-in user: once the session lookup emits, the user's
 * current currency is read and the repository is called with the session's userId and sid. If the
 * session lookup fails, that error ends the stream and nothing is submitted.
 */
package deposit.appPay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.AppPayDepositRequest
import bbin.mobile.data.api.deposit.AppPayDepositResponse

class AppPayDeposit(private val userRepository: LoginRepository,
                    private val depositInteractor: DepositRepository) {

    fun depositAppPay(paymentVendorId: String,
                      merchantId: String,
                      amount: String,
                      payWay: String,
                      isFirstTime: Boolean): Observable<AppPayDepositResponse> = userRepository.loadSessionInfo().flatMapObservable {
        val currency = userRepository.getCurrentUser().currency
        // the check flag is the inverse of the first-time flag
        val isCheck = !isFirstTime
        // For example, a first-time deposit is sent with isCheck set to false.
        depositInteractor.submitAppPayDeposit(it.userId, it.sid, AppPayDepositRequest(paymentVendorId, merchantId, amount, currency, payWay, isCheck))
    }
}
