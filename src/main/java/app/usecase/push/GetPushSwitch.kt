/*
 * Resolves the session info, then reads pushRepo.getPushSwitch for its member id only; the sid is
 * loaded but not passed on.
 */
package app.usecase.push

import app.repo.login.LoginRepository
import app.push.repository.PushRepository
import bbin.mobile.data.source.local.basic.PushSwitchEntity
import io.reactivex.Observable

class GetPushSwitch(
    private val userRepo: LoginRepository,
    private val pushRepo: PushRepository
) {
    fun execute(): Observable<PushSwitchEntity> =
        userRepo.loadSessionInfo().flatMapObservable {
            pushRepo.getPushSwitch(it.userId)
        }
}
