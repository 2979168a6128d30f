/*
 * Builds a pattern-login request from the stored session and freshly fetched user data, then sends
 * it through the repository. The session is read synchronously when loginWithPattern is called,
 * while user data arrives through an Observable, so the login call starts only after fetchUserData
 * emits.
 */
package app.login2

import app.repo.login.LoginRepository
import bbin.mobile.data.api.login.gesture.PatternLoginResponse
import bbin.mobile.data.api.login.gesture.UBAuthLoginByPatternRequest
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.Observable

class GestureLoginUseCase (private val userRepository: LoginRepository) {

    fun loginWithPattern(entity: UserLoginEntity,
                         loginType: Int,
                         mode: Int,
                         ralleToToken: String): Observable<PatternLoginResponse> {
        // Read once at call time, so the sid and hall ID used below come from this snapshot, not
        // from any later session.
        val sessionInfo = userRepository.getCurrentSessionInfo()
        return userRepository.fetchUserData()
                .flatMap { userdata ->
                    userRepository.loginByPattern(sessionInfo.sid, entity,
                            UBAuthLoginByPatternRequest(userdata.loginResult,
                                    sessionInfo.hallID.toInt(),
                                    sessionInfo.sid,
                                    loginType,
                                    mode,
                                    ralleToToken))
                }

    }
}
