/*
 * Packs eight forgot-password fields into one ForgetPwdRequest and sends it through the login
 * repository.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.login.password.ForgetPwdRequest
import bbin.mobile.data.api.login.password.ForgetPwdResponse

class ForgetPasswordRequester(private val userRepository: LoginRepository) {

    fun forgetPassword(SR: String, userName: String, password: String, rmNum: String, domainCode: String,
                       cid: String, SS: String, TS: String): Observable<ForgetPwdResponse> {
        // Arguments follow the parameter order, so swapping two String values here would not be
        // caught by the compiler.
        return userRepository.requestForgetPwd(ForgetPwdRequest(SR, userName, password, rmNum, domainCode, cid, SS, TS))
    }
}
