/*
 * Fetches an account response of the given type for the session's user, supplying the session's
 * user id and sid as credentials.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.CGPayAccountResponse

class CGPayAccountApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * The repository call is built inside the flatMap lambda, so its credentials come from
     * whatever session was emitted.
     */
    fun getCGPayAccount(type: String): Observable<CGPayAccountResponse> =
        userRepository.loadSessionInfo()
                .flatMapObservable { user ->
                    depositInteractor.getCgPayAccount(
                            userId = user.userId,
                            token = user.sid,
                            type = type
                    )
                }
}
