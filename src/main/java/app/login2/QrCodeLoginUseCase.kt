/*
 * Logs in by fetching a session for a scanned sid. It then picks the follow-up event from the
 * stored login entry and the token from before login. It also checks whether a timestamp is still
 * within five minutes of server time.
 */
package app.login2

import app.repo.login.LoginRepository
import bbin.mobile.data.api.login.AfterLoginEvent
import bbin.mobile.data.api.login.QrCodeLoginHolder
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class QrCodeLoginUseCase(private val loginInteractor: LoginRepository) {

    fun loginWithQrcode(sid: String): Observable<QrCodeLoginHolder> {
        var sessionResponse: GetSessionResponse? = null
        // Captured at call time, before fetchSession runs, so it reflects the state from before
        // login.
        val token = loginInteractor.getSessionToken()
        var sessionInfo = loginInteractor.getCurrentSessionInfo()

        return loginInteractor.fetchSession(sid)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .doOnNext {
                sessionResponse = it
                // Refreshed after the fetch, so the lookup below uses the new session's userId.
                sessionInfo = loginInteractor.getCurrentSessionInfo()
            }
            .flatMap {
                loginInteractor.findUserLoginInfoById(sessionInfo.userId)
            }
            .map { userEntity ->
                if (userEntity.hasPattern) {
                    QrCodeLoginHolder(AfterLoginEvent.Login, sessionResponse)
                } else {
                    // No pattern and no prior token gives BindPattern; no pattern with a token
                    // gives BindWithExistPattern.
                    if (token.isNullOrEmpty()) {
                        QrCodeLoginHolder(AfterLoginEvent.BindPattern, sessionResponse)
                    } else {
                        QrCodeLoginHolder(AfterLoginEvent.BindWithExistPattern, sessionResponse)
                    }
                }
            }
    }

    fun isServerTimeValid(timeStamp: String): Observable<Boolean> {
        // Server time is in milliseconds, the timestamp in seconds
        return loginInteractor.getServerTime().map {
            // Example: server time 1000400000 ms gives 1000400 s; a timestamp of 1000000 leaves
            // 400 > 300, so false. A future timestamp gives a negative difference and passes. A
            // non-numeric timestamp makes toLong throw inside map, and the error reaches the
            // subscriber.
            it / 1000 - timeStamp.toLong() <= 5 * 60
        }
    }
}
