/*
 * Logs in with a saved pattern entry. It then checks RalleTo binding only when the user is not yet
 * bound and the switch is on. Local variables captured by the lambdas carry the login response and
 * flags from doOnNext to the later steps. The chain ends in a PatternLoginHolder whose event is
 * always Login.
 */
package app.login2

import app.di.AppConfig
import app.repo.login.LoginRepository
import app.ralleto.repository.RalleToRepository
import bbin.mobile.data.api.login.AfterLoginEvent
import bbin.mobile.data.api.login.PatternLoginHolder
import bbin.mobile.data.api.login.gesture.PatternLoginResponse
import bbin.mobile.data.api.ralleto.CheckRalleToResponse
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.Observable

class PatternLoginUseCase(
    private val userRepository: LoginRepository,
    private val ralleToInteractor: RalleToRepository
) {

    fun loginWithPattern(
        userLoginEntity: UserLoginEntity,
        deviceId: String
    ): Observable<PatternLoginHolder> {
        // Read but not used by the chain that follows.
        val token = userRepository.getSessionToken()
        // Holds the session as it was before login; doOnNext replaces it with the session after
        // login.
        var sessionInfo = userRepository.getCurrentSessionInfo()
        var loginResponse: PatternLoginResponse? = null
        var ralleToAlreadyBind = false
        var ralleToSwitch = false

        // Runs when the method is called, not on subscription, so markerToken changes even if the
        // returned Observable is never subscribed.
        AppConfig.markerToken = userLoginEntity.domainCode
        return userRepository.loginByPatternLocal(userLoginEntity, deviceId)
            .doOnNext { it ->
                loginResponse = it
                sessionInfo = userRepository.getCurrentSessionInfo()
                ralleToAlreadyBind = userRepository.getCurrentUser().ralleToAlreadyBind
                ralleToSwitch = userRepository.getCurrentUser().ralleToSwitch
            }
            .flatMap {
                // Example: not yet bound (false) with the switch on (true) calls checkRalleTo;
                // every other combination takes the else branch.
                if (!(ralleToAlreadyBind) && ralleToSwitch) {
                    // Uses the userId and sid refreshed in doOnNext, since this flatMap runs after
                    // doOnNext for the same emission.
                    ralleToInteractor.checkRalleTo(sessionInfo.userId, sessionInfo.sid)
                } else {
                    // Emits one placeholder response (false and empty strings) so the chain still
                    // reaches map when no check is needed.
                    Observable.create<CheckRalleToResponse> {
                        it.onNext(
                            CheckRalleToResponse(
                                false,
                                "",
                                "",
                                "",
                                "",
                                ""
                            )
                        )
                    }
                }
            }
            .map {
                // Pattern login always yields Login; the UB auth response itself is not read, only
                // ralleToAlreadyBind.
                PatternLoginHolder(AfterLoginEvent.Login, loginResponse, ralleToAlreadyBind)
            }
    }
}
