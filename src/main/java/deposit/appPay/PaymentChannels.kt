/*
 * Fetches one vendor's payment channels for the signed-in user in the user's current currency,
 * once the session lookup supplies userId and sid.
 */
package deposit.appPay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PaymentChannel
import java.util.ArrayList

class PaymentChannels(private val userRepository: LoginRepository,
                      private val depositInteractor: DepositRepository) {

    fun getPaymentChannels(paymentVendorId: String): Observable<ArrayList<PaymentChannel>> = userRepository.loadSessionInfo().flatMapObservable {
        // The currency is read inside the lambda, so it is taken only after the session loads.
        val currency = userRepository.getCurrentUser().currency
        depositInteractor.getPaymentChannels(it.userId, it.sid, currency, paymentVendorId)
    }
}
