/*
 * Fetches device info for the signed-in user. It loads the stored session first, then passes its
 * userId and sid to getUserDevice.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.UserDeviceResponse
import io.reactivex.Observable

/**
 * 裝置信息加載器
 * 封裝裝置信息查詢邏輯
 */
class UserDeviceLoader(
    val userRepo: LoginRepository,
    val memberInteractor: MemberRepository,
) {
    /**
     * 加載裝置信息
     * @return Observable<UserDeviceResponse> 裝置信息
     */
    fun loadUserDevice(): Observable<UserDeviceResponse> {
        return userRepo.loadSessionInfo().toObservable().flatMap {
            // userId and sid are copied straight from the session and are not changed before the
            // call.
            var userId: Int = it.userId
            var sid: String = it.sid
            memberInteractor.getUserDevice(userId, sid)
        }
    }
}
