/*
 * Resolves the session info first, then switches to the Observable from pushRepo.getHistory,
 * called with that session's member id and sid.
 */
package app.usecase.push

import app.repo.login.LoginRepository
import app.push.repository.PushRepository
import bbin.mobile.data.api.push.PushHistoryResponse
import io.reactivex.Observable

class GetPushHistory(
    private val userRepo: LoginRepository,
    private val pushRepo: PushRepository
) {
    fun execute(): Observable<PushHistoryResponse> =
        userRepo.loadSessionInfo().flatMapObservable {
            pushRepo.getHistory(it.userId, it.sid)
        }
}
