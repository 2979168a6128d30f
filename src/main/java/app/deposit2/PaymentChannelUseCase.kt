/*
 * Fetches the payment channel for a pay method id and bank id, first loading session info and
 * passing its user id and sid along to the deposit repository.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.PaymentChannelResponse
import io.reactivex.Observable

class PaymentChannelUseCase(private val userRepository: LoginRepository,
                            private val depositInteractor: DepositRepository) {
    fun fetchPaymentChannel(payMethodId: String, bankId: String): Observable<PaymentChannelResponse> {
        return userRepository.loadSessionInfo().flatMapObservable { depositInteractor.getPaymentChannel(it.userId, it.sid, payMethodId, bankId) }
    }
}
