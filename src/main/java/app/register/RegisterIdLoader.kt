/*
 * Starts a registration through the repository with an init request that holds only the marker
 * token, and emits the resulting Long value.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.RegisterInitRequest

class RegisterIdLoader constructor(private val interactor: RegisterRepository) {
    fun fetchRegisterId(): Observable<Long> {
        return interactor.initRegister(RegisterInitRequest(AppConfig.markerToken))
    }
}
