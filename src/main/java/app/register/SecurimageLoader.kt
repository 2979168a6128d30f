package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import b0.d.n_2
import bbin.mobile.data.api.register.RegisterInitRequest
import bbin.mobile.data.api.register.SecurimageResponse

class SecurimageLoader constructor(private val interactor: RegisterRepository) {
    /**
     * Fetches the security image with a RegisterInitRequest built from markerToken alone.
     */
    fun fetchSecurimage(): n_2<SecurimageResponse> {
        return interactor.fetchSecurImage(RegisterInitRequest(AppConfig.markerToken))
    }
}
