/*
 * Submits a prebuilt dispensing request for the session's user, attaching the session's user id
 * and sid before delegating to the deposit repository.
 */
package s.a.m.d.deposit

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.ApplyDispensingRequest
import bbin.mobile.data.api.deposit.ApplyDispensingResponse

class ApplyDispensingApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * The request object is passed on as given, and this class neither checks nor alters it. A
     * session load error ends the stream before the repository runs.
     */
    fun applyDispensing(request: ApplyDispensingRequest): Observable<ApplyDispensingResponse> =
            userRepository.loadSessionInfo()
                    .flatMapObservable { user ->
                        depositInteractor.applyDispensing(
                                userId = user.userId,
                                token = user.sid,
                                request = request
                        )
                    }
}
