/*
 * Updates the nickname in two steps. It first loads the current session, then calls setNickname
 * with that session's userId and sid. The caller never supplies these ids, and the response is
 * emitted unchanged.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.NicknameRequest
import bbin.mobile.data.api.member.user.NicknameResponse
import io.reactivex.Observable

/**
 * 昵稱修改器
 * 處理用戶昵稱更新邏輯
 */
class NicknameModifier(
    private val userRepository: LoginRepository,
    private val basicInteractor: MemberRepository,
) {
    /**
     * 更新用戶昵稱
     * @param action 操作類型
     * @param nickname 新昵稱
     * @return Observable<NicknameResponse> 更新結果
     */
    fun updateNickname(action: String, nickname: String): Observable<NicknameResponse> {
        // If the session fails to load, that error ends the stream and no nickname request is
        // sent.
        return userRepository.loadSessionInfo().toObservable().flatMap {
            basicInteractor.setNickname(it.userId, it.sid, NicknameRequest(action, nickname))
        }
    }
}
