package app.deposit.payfast

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import b0.d.n_2
import bbin.mobile.data.api.deposit.DepositPayFastRequest
import bbin.mobile.data.api.deposit.DepositPayFastResponse

class PayFastDepositService(
    private val userRepository: LoginRepository,
    private val depositRepo: DepositRepository
) {

    /**
     * Adds the current session's userId and sid. The request is passed to the repository as
     * received.
     */
    fun payFast(request: DepositPayFastRequest): n_2<DepositPayFastResponse> {
        return userRepository.getSessionInfo()
            .b { sessionInfo ->
                depositRepo.payFastDeposit(sessionInfo.userId, sessionInfo.sid, request)
            }
    }
}
