/*
 * Resolves the session info, then sends the given PushSettingRequest with its member id and sid
 * through pushRepo.setPush, emitting the PushSettingResponse values.
 */
package app.usecase.push

import app.repo.login.LoginRepository
import app.push.repository.PushRepository
import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
import io.reactivex.Observable

class SetPushUseCase(
    private val userRepo: LoginRepository,
    private val pushRepo: PushRepository
) {
    fun setPush2(request: PushSettingRequest): Observable<PushSettingResponse> = userRepo.loadSessionInfo().flatMapObservable {
        pushRepo.setPush(it.userId, it.sid, request)
    }
}
