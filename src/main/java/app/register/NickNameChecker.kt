/*
 * Sends a nickname with the shared marker token to the repository's nickname check and returns the
 * Observable response as is.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.CheckNickNameRequest
import bbin.mobile.data.api.register.CheckResponse

class NickNameChecker constructor(private val interactor: RegisterRepository) {
    fun checkNickName(nickName: String): Observable<CheckResponse> {
        return interactor.checkNickName(CheckNickNameRequest(nickName,AppConfig.markerToken))
    }
}
