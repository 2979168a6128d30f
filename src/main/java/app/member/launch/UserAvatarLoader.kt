/*
 * Fetches avatar info for the signed-in user. The stored session supplies the userId and sid that
 * getUserAvatarInfo uses.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.UserAvatarResponse
import io.reactivex.Observable

/**
 * 用戶頭像加載器
 * 封裝用戶頭像信息查詢邏輯
 */
class UserAvatarLoader(
    private val userRepository: LoginRepository,
    private val memberInteractor: MemberRepository,
) {
    /**
     * 加載用戶頭像信息
     * @return Observable<UserAvatarResponse> 頭像信息
     */
    fun loadUserAvatar(): Observable<UserAvatarResponse> {
        return userRepository.loadSessionInfo().toObservable().flatMap {
            // These locals only copy the session fields and are never reassigned.
            var userId: Int = it.userId
            var sid: String = it.sid
            memberInteractor.getUserAvatarInfo(userId, sid)
        }
    }
}
