/*
 * Sends the intr value with the shared marker token to the repository's intr check and returns the
 * Observable response unchanged.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.CheckIntrRequest
import bbin.mobile.data.api.register.CheckResponse

class IntrChecker constructor(private val interactor: RegisterRepository) {
    fun checkIntr(intr: String): Observable<CheckResponse> {
        return interactor.checkIntr(CheckIntrRequest(intr,AppConfig.markerToken))
    }
}
