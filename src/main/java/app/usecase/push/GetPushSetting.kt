/*
 * Resolves the session info, then switches to pushRepo.getPushSetting for its member id and sid,
 * emitting each PushSettingResponse.
 */
package app.usecase.push

import app.repo.login.LoginRepository
import app.push.repository.PushRepository
import bbin.mobile.data.api.push.PushSettingResponse
import io.reactivex.Observable

class GetPushSetting(
    private val userRepo: LoginRepository,
    private val pushRepo: PushRepository
) {
    fun execute(): Observable<PushSettingResponse> =
        userRepo.loadSessionInfo().flatMapObservable {
            pushRepo.getPushSetting(it.userId, it.sid)
        }
}
