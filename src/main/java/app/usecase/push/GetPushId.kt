/*
 * Resolves the session info, then emits the Long values from pushRepo.syncPushSwitch, called with
 * its member id and sid.
 */
package app.usecase.push

import app.repo.login.LoginRepository
import app.push.repository.PushRepository
import io.reactivex.Observable

class GetPushId(
    private val userRepo: LoginRepository,
    private val pushRepo: PushRepository
) {
    fun execute(): Observable<Long> =
        userRepo.loadSessionInfo().flatMapObservable {
            pushRepo.syncPushSwitch(it.userId, it.sid)
        }
}
