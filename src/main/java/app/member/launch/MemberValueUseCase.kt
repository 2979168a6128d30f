/*
 * Loads the session and emits the number of the user's devices, as counted by the repository for
 * that user ID and session ID.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable

class MemberValueUseCase(
  private val userRepository: LoginRepository,
  private val basicInteractor: MemberRepository
) {

  /**
   * The emitted Long is the count from countUserDevices.
   */
  fun getMemberValue(): Observable<Long> =
      userRepository.loadSessionInfo().flatMapObservable { session ->
        basicInteractor.countUserDevices(session.userId, session.sid)
      }
}
