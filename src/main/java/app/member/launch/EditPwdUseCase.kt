/*
 * Changes the current user's password by sending the old, new and confirmation values with the
 * loaded session's user ID and session ID.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.EditPwdRequest
import bbin.mobile.data.api.member.user.EditPwdResponse
import io.reactivex.Observable

class EditPwdUseCase(
  private val userRepository: LoginRepository,
  private val basicInteractor: MemberRepository
) {

  /**
   * EditPwdRequest takes new, confirm, then old, and because all three are Strings, a mix-up in
   * order compiles without warning.
   */
  fun editPwd(
    newPassword: String,
    confirmPassword: String,
    oldPassword: String
  ): Observable<EditPwdResponse> = userRepository.loadSessionInfo().flatMapObservable { session ->
    basicInteractor.editPwd(
      session.userId,
      session.sid,
      EditPwdRequest(newPassword, confirmPassword, oldPassword)
    )
  }
}
