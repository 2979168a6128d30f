/*
 * Reads the current session, then sends the given code to RalleToRepository.checkVerify with that
 * session's userId and sid, emitting the server's answer.
 */
package app.ralleto

import app.ralleto.repository.RalleToRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.ralleto.CheckVerifyRequest
import bbin.mobile.data.api.ralleto.CheckVerifyResponse
import io.reactivex.Observable

class CheckVerifyUseCase(
    private val userRepository: LoginRepository,
    private val ralleToRepository: RalleToRepository
) {
    /**
     * Sends the code for the loaded session's userId and sid.
     */
    fun checkVerify(verifyCode: String): Observable<CheckVerifyResponse> =
        userRepository.loadSessionInfo().flatMapObservable {
            // With LoginRepositoryImpl, a guest is sent as userId 0 and sid "guest".
            ralleToRepository.checkVerify(it.userId, it.sid, CheckVerifyRequest(verifyCode))
        }
}
