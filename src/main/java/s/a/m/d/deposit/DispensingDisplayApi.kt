package s.a.m.d.deposit

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import b0.d.n_2
import bbin.mobile.data.api.deposit.DispensingDisplayResponse

class DispensingDisplayApi(
    private val userRepository: LoginRepository,
    private val depositInteractor: DepositRepository
) {
    /**
     * Takes no arguments: everything the repository call needs, the userId and the sid used as
     * token, comes from the session.
     */
    fun getDispensingDisplay(): n_2<DispensingDisplayResponse> =
            userRepository.loadSessionInfo()
                    .b { user ->
                        depositInteractor.getDispensingDisplay(
                                userId = user.userId,
                                token = user.sid
                        )
                    }
}
