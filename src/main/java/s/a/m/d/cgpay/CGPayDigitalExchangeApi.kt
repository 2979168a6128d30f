package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import b0.d.t_2
import bbin.mobile.data.api.deposit.CGPayDigitalExchangeResponse

class CGPayDigitalExchangeApi(
        private val userRepository: LoginRepository,
        private val depositRepo: DepositRepository
) {
    /**
     * Unlike its neighbours this returns t_2 and chains through a, not b; action is sent as the
     * repository's type, usdtFiat unchanged.
     */
    fun cgPayDigitalExchange(action: String, usdtFiat: Int): t_2<CGPayDigitalExchangeResponse> =
            userRepository.loadSessionInfo()
                    .a { user ->
                        depositRepo.exchangeCgPayDigital(
                                userId = user.userId,
                                token = user.sid,
                                type = action,
                                usdtFiat = usdtFiat
                        )
                    }

}
