/*
 * Requests online service info for the current session, passing its user id, its sid and the
 * marker token.
 */
package app.norranex

import app.di.AppConfig
import app.repo.norranex.OnlineServiceSource
import app.repo.login.LoginRepository
import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.api.italking.OnlineServiceResponse
import io.reactivex.Observable

class OnlineServiceLoader(
    private val userRepo: LoginRepository,
    private val norraNexInteractor: OnlineServiceSource
) {

    fun fetchOnlineService(): Observable<OnlineServiceResponse> {
        // The session is read synchronously when this method is called, not when the stream is
        // subscribed.
        val session = userRepo.getCurrentSessionInfo()
        return norraNexInteractor.getOnlineService(session.userId, session.sid, NewsRequest(AppConfig.markerToken))
    }
}
