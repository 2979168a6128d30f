/*
 * Fetches a security image response with the same token-only init request that the id and
 * verify-code loaders use, passing the repository's Observable through.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.RegisterInitRequest
import bbin.mobile.data.api.register.SecurimageResponse

class SecurimageLoader constructor(private val interactor: RegisterRepository) {
    fun fetchSecurimage(): Observable<SecurimageResponse> {
        return interactor.fetchSecurImage(RegisterInitRequest(AppConfig.markerToken))
    }
}
