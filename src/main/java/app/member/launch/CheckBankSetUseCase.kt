/*
 * Loads the stored session, then asks the member repository whether bank details are set, using
 * that session's user ID and session ID.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.CheckBankSetResponse
import io.reactivex.Observable

class CheckBankSetUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * Nothing is requested until the session load emits, and a failed session load reaches
   * subscribers as an error.
   */
  fun checkBankSet(): Observable<CheckBankSetResponse> =
      userRepository.loadSessionInfo().flatMapObservable { session ->
        memberInteractor.checkBankSet(session.userId, session.sid)
      }
}
