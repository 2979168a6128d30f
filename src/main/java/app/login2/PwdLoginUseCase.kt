/*
 * Logs in with account data and a captcha, and decides what follows the login. The chain runs on
 * the io scheduler. doOnNext records the response, the refreshed session and the RalleTo flags in
 * captured locals. A RalleTo check happens only for unbound users with the switch on. The stored
 * login entry for the session's userId then picks Login, BindPattern or BindWithExistPattern.
 */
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
        // Captured before the login request runs, so the later branches test the token state from
        // before this login.
        val token = userRepository.getSessionToken()
        // These locals are filled in the lambda passed to doOnNext and read by later steps; the flags
        // stay false until it runs.
        var loginResponse: LoginResponse? = null
        var sessionInfo = userRepository.getCurrentSessionInfo()
        var ralleToAlreadyBind = false
        var ralleToSwitch = false

        // subscribeOn puts the upstream login call on io; observeOn moves doOnNext and every later
        // step onto io too.
        return userRepository.loginWithCaptcha(data, captcha)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .doOnNext { it ->
                loginResponse = it
                sessionInfo = userRepository.getCurrentSessionInfo()
                ralleToAlreadyBind = userRepository.getCurrentUser().ralleToAlreadyBind
                ralleToSwitch = userRepository.getCurrentUser().ralleToSwitch
            }
            .flatMap {
                // Only unbound users with the switch on trigger checkRalleTo; its response is
                // ignored by the steps that follow.
                if (!(ralleToAlreadyBind) && ralleToSwitch) {
                    ralleToInteractor.checkRalleTo(sessionInfo.userId, sessionInfo.sid)
                } else {
                    // A single placeholder emission keeps the chain going when the RalleTo check
                    // is skipped.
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
            .flatMap {
                // Looks up the stored login entry for the userId from the session refreshed after
                // login.
                userRepository.findUserLoginInfoById(sessionInfo.userId)
            }
            .map { userEntity ->
                if (userEntity.cancelAskPattern == true) {
                    PwdLoginHolder(AfterLoginEvent.Login, loginResponse, ralleToAlreadyBind)
                } else {
                    // Example: cancelAskPattern null and no prior token yields BindPattern,
                    // whatever the value of hasPattern.
                    if (token.isNullOrEmpty()) {
                        PwdLoginHolder(AfterLoginEvent.BindPattern, loginResponse, ralleToAlreadyBind)
                    } else {
                        // Reached only when a token existed before login: hasPattern gives Login,
                        // otherwise BindWithExistPattern.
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
