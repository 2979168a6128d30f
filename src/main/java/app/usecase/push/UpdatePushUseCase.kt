/*
 * Resolves the session info, then packs the device uid, device token and package name into a
 * PushRequest and sends it through pushRepo.updatePush with the member id and sid.
 */
package app.usecase.push

import app.repo.login.LoginRepository
import app.push.repository.PushRepository
import bbin.mobile.data.api.push.PushRequest
import io.reactivex.Observable

class UpdatePushUseCase(
    private val userRepo: LoginRepository,
    private val pushRepo: PushRepository
) {
    fun updatePush2(deviceUid: String, packageName: String, deviceToken: String): Observable<Any> = userRepo.loadSessionInfo().flatMapObservable {
        pushRepo.updatePush(it.userId, it.sid, PushRequest(deviceUid = deviceUid, deviceToken = deviceToken, packageName = packageName))
    }
}
