package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import b0.d.n_2
import bbin.mobile.data.api.register.RegisterInitRequest
import bbin.mobile.data.api.register.VerifyCodeResponse

class VerifyCodeLoader constructor(private val interactor: RegisterRepository) {
    /**
     * Reuses RegisterInitRequest, so only markerToken is sent for the verify code.
     */
    fun fetchVerifyCode(): n_2<VerifyCodeResponse> {
        return interactor.verifyCode(RegisterInitRequest(AppConfig.markerToken))
    }
}
