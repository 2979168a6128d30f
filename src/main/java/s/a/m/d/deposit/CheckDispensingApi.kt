/*
 * Checks dispensing for the session's user by chaining a session load into a repository call that
 * carries the session's user id and sid.
 */
package s.a.m.d.deposit

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.CheckDispensingResponse

class CheckDispensingApi(
        private val userRepository: LoginRepository,
        private val depositRepo: DepositRepository
) {
    /**
     * The type argument is sent to the repository as typeOfInterface.
     */
    fun checkDispensing(type: String): Observable<CheckDispensingResponse> =
        userRepository.loadSessionInfo()
                .flatMapObservable { user ->
                    depositRepo.checkDispensing(
                            userId = user.userId,
                            token = user.sid,
                            typeOfInterface = type
                    )
                }
}
