package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import b0.d.n_2
import bbin.mobile.data.api.register.CheckAccountRequest
import bbin.mobile.data.api.register.CheckResponse

class AccountChecker constructor(private val interactor: RegisterRepository) {
    /**
     * Sends account and k together with AppConfig.markerToken for a server-side account check.
     */
    fun checkAccount(account: String, k: String): n_2<CheckResponse> {
        return interactor.checkUserAccount(CheckAccountRequest(account, k,AppConfig.markerToken))
    }
}
