/*
 * Performs an exchange call for the session's user. Unlike the sibling calls, it yields one result
 * as a Single rather than an Observable stream.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.deposit.CGPayDigitalExchangeResponse

class CGPayDigitalExchangeApi(
        private val userRepository: LoginRepository,
        private val depositRepo: DepositRepository
) {
    /**
     * Using flatMap keeps the Single type, so the session's user id and sid feed exactly one
     * repository call. The action is sent as the repository's type, and usdtFiat passes through
     * unchanged.
     */
    fun cgPayDigitalExchange(action: String, usdtFiat: Int): Single<CGPayDigitalExchangeResponse> =
            userRepository.loadSessionInfo()
                    .flatMap { user ->
                        depositRepo.exchangeCgPayDigital(
                                userId = user.userId,
                                token = user.sid,
                                type = action,
                                usdtFiat = usdtFiat
                        )
                    }

}
