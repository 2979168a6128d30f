/*
 * Fetches dispensing display data for the session's user. With no arguments, the repository call
 * depends only on the session's user id and sid.
 */
package s.a.m.d.deposit

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.DispensingDisplayResponse

class DispensingDisplayApi(
    private val userRepository: LoginRepository,
    private val depositInteractor: DepositRepository
) {
    /**
     * The repository is reached only after the session emits. A failed session load skips it and
     * ends the stream with that error.
     */
    fun getDispensingDisplay(): Observable<DispensingDisplayResponse> =
            userRepository.loadSessionInfo()
                    .flatMapObservable { user ->
                        depositInteractor.getDispensingDisplay(
                                userId = user.userId,
                                token = user.sid
                        )
                    }
}
