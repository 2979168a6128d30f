/*
 * Checks a real name for the session's user by loading the session and then handing its user id
 * and sid to the deposit repository along with the name.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.CheckCGPayRealNameResponse

class CheckCGPayRealNameApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * The type argument is forwarded as the repository's cardNumber, and real_name is forwarded as
     * realName.
     */
    fun checkCGPayRealName(real_name: String, type: String): Observable<CheckCGPayRealNameResponse> =
            userRepository.loadSessionInfo()
                    .flatMapObservable { user ->
                        depositInteractor.checkCgPayRealName(
                                userId = user.userId,
                                token = user.sid,
                                realName = real_name,
                                cardNumber = type
                        )
                    }
}
