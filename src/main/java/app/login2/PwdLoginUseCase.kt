package app.login2

import android.annotation.SuppressLint
import app.repo.login.LoginRepository
import app.ralleto.repository.RalleToRepository
import bbin.mobile.data.api.login.AfterLoginEvent
import bbin.mobile.data.api.login.PwdLoginHolder
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.ralleto.CheckRalleToResponse
import bbin.mobile.data.model.Captcha
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PwdLoginUseCase(
    private val userRepository: LoginRepository,
    private val ralleToInteractor: RalleToRepository
) {

    @SuppressLint("CheckResult")
    fun loginWithAccount(
        data: UserData,
        captcha: Captcha
    ): Observable<PwdLoginHolder> {
        // Token is read before login runs, so the pattern decision below reflects the state before
        // this login.
        val token = userRepository.sessionToken
        // These locals are filled in the lambda passed to a and read by later steps; the flags
        // stay false until it runs.
        var loginResponse: LoginResponse? = null
        var sessionInfo = userRepository.sessionInfo
        var ralleToAlreadyBind = false
        var ralleToSwitch = false

        return userRepository.login(data, captcha)
            .a(Schedulers.b())
            .b(Schedulers.b())
            .a { it ->
                loginResponse = it
                sessionInfo = userRepository.sessionInfo
                ralleToAlreadyBind = userRepository.currentUser.ralleToAlreadyBind
                ralleToSwitch = userRepository.currentUser.ralleToSwitch
            }
            .c {
                // The UB auth check runs only when the switch is on and the account is not yet
                // bound; otherwise a placeholder response is emitted so the chain still reaches
                // the lookup.
                if (!(ralleToAlreadyBind) && ralleToSwitch) {
                    ralleToInteractor.checkRalleTo(sessionInfo.userId, sessionInfo.sid)
                } else {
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
            .c {
                // Uses sessionInfo as refreshed after login, not the value read at the start.
                userRepository.findUserLoginInfoById(sessionInfo.userId)
            }
            .map { userEntity ->
                if (userEntity.cancelAskPattern == true) {
                    PwdLoginHolder(AfterLoginEvent.Login, loginResponse, ralleToAlreadyBind)
                } else {
                    if (token.isNullOrEmpty()) {
                        PwdLoginHolder(AfterLoginEvent.BindPattern, loginResponse, ralleToAlreadyBind)
                    } else {
                        if (userEntity.hasPattern) {
                            PwdLoginHolder(AfterLoginEvent.Login, loginResponse, ralleToAlreadyBind)
                        } else {
                            PwdLoginHolder(AfterLoginEvent.BindWithExistPattern, loginResponse, ralleToAlreadyBind)
                        }
                    }
                }
            }
    }
}
