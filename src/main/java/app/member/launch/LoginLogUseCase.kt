/*
 * Fetches the current user's login log by loading the session first, then passing its user ID and
 * session ID with a fixed request.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.LoginLogRequest
import bbin.mobile.data.api.member.user.LoginLogResponse
import io.reactivex.Observable

class LoginLogUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * The request always carries the lists ["desc"] and ["id"], and callers have no way to change
   * them.
   */
  fun getLoginLog(): Observable<LoginLogResponse> =
      userRepository.loadSessionInfo().flatMapObservable { session ->
        memberInteractor.getLoginLog(
            session.userId,
            session.sid,
            LoginLogRequest(listOf("desc"), listOf("id"))
        )
      }
}
