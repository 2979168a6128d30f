/*
 * Fetches display data of the given type for the session's user by loading the session and passing
 * its user id and sid, together with the type, to the deposit repository.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse

class CGPayDispensingDisplayApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * A session load error reaches subscribers directly and skips the repository call.
     */
    fun getCGPayDispensingDisplay(type: String): Observable<CGPayDispensingDisplayResponse> =
            userRepository.loadSessionInfo()
                    .flatMapObservable { user ->
                        depositInteractor.getCgPayDispensingDisplay(
                                userId = user.userId,
                                token = user.sid,
                                type = type
                        )
                    }
}
