/*
 * Renames one of the current user's devices: it loads the session, then passes that session's user
 * ID and session ID, with an app ID and a new name, to the repository.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.EditDeviceNameRequest
import bbin.mobile.data.api.member.user.EditDeviceNameResponse
import io.reactivex.Observable

class EditDeviceNameUseCase(
  private val userRepository: LoginRepository,
  private val memberRepository: MemberRepository
) {

  /**
   * The request takes appId before deviceName, and because both are Strings, swapping them would
   * still compile.
   */
  fun editDeviceName(appId: String, deviceName: String): Observable<EditDeviceNameResponse> = userRepository.loadSessionInfo().flatMapObservable { session ->
    memberRepository.editDeviceName(
        session.userId,
        session.sid,
        EditDeviceNameRequest(appId, deviceName)
    )
  }
}
