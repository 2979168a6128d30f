package s.a.m.d.deposit

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import b0.d.n_2
import bbin.mobile.data.api.deposit.CheckDispensingResponse

class CheckDispensingApi(
        private val userRepository: LoginRepository,
        private val depositRepo: DepositRepository
) {
    /**
     * The caller's type is sent as typeOfInterface, with no validation here; userId and sid come
     * from the loaded session.
     */
    fun checkDispensing(type: String): n_2<CheckDispensingResponse> =
        userRepository.loadSessionInfo()
                .b { user ->
                    depositRepo.checkDispensing(
                            userId = user.userId,
                            token = user.sid,
                            typeOfInterface = type
                    )
                }
}
