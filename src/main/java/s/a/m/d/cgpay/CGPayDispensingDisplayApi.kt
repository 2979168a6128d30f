package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import b0.d.n_2
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse

class CGPayDispensingDisplayApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * Reads the display data for one type; the type string is forwarded without change, alongside
     * the userId and sid from the session.
     */
    fun getCGPayDispensingDisplay(type: String): n_2<CGPayDispensingDisplayResponse> =
            userRepository.loadSessionInfo()
                    .b { user ->
                        depositInteractor.getCgPayDispensingDisplay(
                                userId = user.userId,
                                token = user.sid,
                                type = type
                        )
                    }
}
