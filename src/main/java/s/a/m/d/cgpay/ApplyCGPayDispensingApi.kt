/*
 * Sends a prebuilt dispensing request for the session's user, taking the user id and sid from the
 * loaded session as the credentials for the deposit repository.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.ApplyCGPayDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCGPayDispensingResponse

class ApplyCGPayDispensingApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * The repository is called only after the session emits. If loading the session fails, that
     * error ends the stream and the repository is never called.
     */
    fun applyCGPayDispensing(request: ApplyCGPayDispensingRequest): Observable<ApplyCGPayDispensingResponse> =
            userRepository.loadSessionInfo()
                    .flatMapObservable { user ->
                        depositInteractor.applyCgPayDispensing(
                                userId = user.userId,
                                token = user.sid,
                                request = request
                        )
                    }

}
