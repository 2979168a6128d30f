/*
 * Requests a verify code through the repository with a token-only init request and returns the
 * Observable VerifyCodeResponse unchanged.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.RegisterInitRequest
import bbin.mobile.data.api.register.VerifyCodeResponse

class VerifyCodeLoader constructor(private val interactor: RegisterRepository) {
    fun fetchVerifyCode(): Observable<VerifyCodeResponse> {
        return interactor.verifyCode(RegisterInitRequest(AppConfig.markerToken))
    }
}
