/*
 * Changes the password by first loading the current session. It then sends the old and new
 * passwords through modifyPwd with that session's userId and sid, and emits the response
 * unchanged.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.ModifyPwdRequest
import bbin.mobile.data.api.member.user.ModifyPwdResponse
import io.reactivex.Observable

/**
 * 密碼修改器
 * 處理用戶密碼修改邏輯
 */
class PasswordModifier(
    private val userRepository: LoginRepository,
    private val basicInteractor: MemberRepository,
) {
    /**
     * 修改用戶密碼
     * @param oldPassword 舊密碼
     * @param newPassword 新密碼
     * @return Observable<ModifyPwdResponse> 修改結果
     */
    fun modifyPassword(oldPassword: String, newPassword: String): Observable<ModifyPwdResponse> {
        // If the session cannot be loaded, the error passes through and modifyPwd is never called.
        return userRepository.loadSessionInfo().toObservable().flatMap {
            basicInteractor.modifyPwd(it.userId, it.sid, ModifyPwdRequest(oldPassword, newPassword))
        }
    }
}
