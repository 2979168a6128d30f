/*
 * Asks the deposit repository for a QR code response for the session's user. A session load is
 * chained into the repository call, so each request carries that session's user id, with its sid
 * as the token.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.CGGBPayQrCodeResponse

class CGGBPayQrCodeApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * The three optional values default to null and are forwarded unchanged, so callers set only
     * the ones their flow needs. The type argument is sent as typeOfInterface.
     */
    fun getCGGBPayQrCode(
            type: String,
            amount: String? = null,
            usdtSaleRate: String? = null,
            lockTransactionId: String? = null
    ): Observable<CGGBPayQrCodeResponse> =
            userRepository.loadSessionInfo()
                    .flatMapObservable { user ->
                        depositInteractor.getCgGbPayQrCode(
                                userId = user.userId,
                                token = user.sid,
                                typeOfInterface = type,
                                amount = amount,
                                usdtSaleRate = usdtSaleRate,
                                lockTransactionId = lockTransactionId
                        )
                    }
}
