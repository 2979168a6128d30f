package app.ralleto

import app.di.AppConfig
import app.ralleto.repository.RalleToRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.ralleto.DomainConfigRequest
import io.reactivex.Observable

class RalleToSwitchUseCase(
    private val userRepository: LoginRepository,
    private val ralleToRepository: RalleToRepository
) {
    /**
     * Whether this domain offers quick authentication, for the loaded session's userId and sid.
     */
    fun isOpen(): Observable<Boolean> =
        userRepository.loadSessionInfo().flatMapObservable {
            ralleToRepository.getRalleToSwitchByDomain(it.userId, it.sid, DomainConfigRequest(AppConfig.markerToken))
        }.map { it.enable }
}
