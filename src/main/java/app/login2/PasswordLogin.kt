/*
 * Logs in by password by combining the current session with freshly fetched user data into a
 * RalleToLoginByPwdRequest.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.login.password.RalleToLoginByPwdRequest

class PasswordLogin(private val userRepository: LoginRepository) {

    fun loginByPassword(loginType: Int, deviceType: Int, ralleToToken: String): Observable<LoginResponse> {
        // Session info is read once, when the method is called, so the request uses that snapshot;
        // the hall ID is converted with toInt for the request.
        val sessionInfo = userRepository.getCurrentSessionInfo()
        return userRepository.fetchUserData().flatMap { userData ->
            userRepository.loginByPassword(sessionInfo.userId, sessionInfo.sid,
                    RalleToLoginByPwdRequest(userData.loginResult, sessionInfo.hallID.toInt(), sessionInfo.sid, loginType, deviceType, ralleToToken))
        }
    }
}
