/*
 * Wraps the account and k values, plus the shared marker token, in a request for the repository's
 * user-account check, and returns its Observable response as is.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.CheckAccountRequest
import bbin.mobile.data.api.register.CheckResponse

class AccountChecker constructor(private val interactor: RegisterRepository) {
    fun checkAccount(account: String, k: String): Observable<CheckResponse> {
        return interactor.checkUserAccount(CheckAccountRequest(account, k,AppConfig.markerToken))
    }
}
