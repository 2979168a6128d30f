/*
 * Loads the session info, then returns the Observable from inserting a config version for that
 * session's sid.
 */
package app.session

import app.home.HomeRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.model.SessionInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

class SessionIdLoader(private val repo: HomeRepository, private val loginRepository: LoginRepository) {

    fun fetchSessionId(): Observable<Long> {
        // If the session load fails, the stream ends with that error and the insert is skipped.
        return loginRepository.loadSessionInfo()
            .flatMapObservable(object : Function<SessionInfo, Observable<Long>> {
                override fun apply(it: SessionInfo): Observable<Long> {
                    return repo.insertConfigVersion(it.sid)
                }
            })
    }
}
