package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import b0.d.n_2
import bbin.mobile.data.api.register.CheckNickNameRequest
import bbin.mobile.data.api.register.CheckResponse

class NickNameChecker constructor(private val interactor: RegisterRepository) {
    /**
     * Sends nickName with AppConfig.markerToken; returns the same CheckResponse type as other
     * checks.
     */
    fun checkNickName(nickName: String): n_2<CheckResponse> {
        return interactor.checkNickName(CheckNickNameRequest(nickName,AppConfig.markerToken))
    }
}
