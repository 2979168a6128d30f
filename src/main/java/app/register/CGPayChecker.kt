/*
 * Wraps email, auth code, k and currency in one request for the repository's CGPay check and
 * returns a Single; no marker token is added here.
 */
package app.register

import app.register.repository.RegisterRepository
import io.reactivex.Single
import bbin.mobile.data.api.register.CheckCGPayRequest
import bbin.mobile.data.api.register.CheckCGPayResponse

class CGPayChecker constructor(private val interactor: RegisterRepository) {
    fun checkCGPay(email: String, authCode: String, k: String, currency: String): Single<CheckCGPayResponse> {
        return interactor.checkCGPay(CheckCGPayRequest(email, authCode, k, currency))
    }
}
