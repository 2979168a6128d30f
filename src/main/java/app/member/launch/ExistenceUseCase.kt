/*
 * Loads the session and asks the member repository for the existence response for that user ID and
 * session ID.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.ExistenceResponse
import io.reactivex.Observable

class ExistenceUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * Emits whatever the repository Observable emits, and a session failure ends it with an error
   * before any request.
   */
  fun getExistence(): Observable<ExistenceResponse> =
      userRepository.loadSessionInfo().flatMapObservable { session ->
        memberInteractor.getExistence(session.userId, session.sid)
      }
}
