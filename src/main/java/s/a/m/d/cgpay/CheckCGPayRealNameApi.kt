package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import b0.d.n_2
import bbin.mobile.data.api.deposit.CheckCGPayRealNameResponse

class CheckCGPayRealNameApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * Both strings are forwarded without validation together with the session's userId and sid; an
     * empty real_name is passed on as is.
     */
    fun checkCGPayRealName(real_name: String, type: String): n_2<CheckCGPayRealNameResponse> =
            userRepository.loadSessionInfo()
                    .b { user ->
                        depositInteractor.checkCgPayRealName(
                                userId = user.userId,
                                token = user.sid,
                                realName = real_name,
                                cardNumber = type
                        )
                    }
}
