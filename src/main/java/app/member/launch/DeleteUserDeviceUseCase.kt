/*
 * Removes a registered device for the current user by wrapping the given app ID in a request and
 * sending it with the loaded session's user ID and session ID.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.DeleteUserDeviceRequest
import bbin.mobile.data.api.member.user.DeleteUserDeviceResponse
import io.reactivex.Observable

class DeleteUserDeviceUseCase(
  private val userRepository: LoginRepository,
  private val memberRepository: MemberRepository
) {

  /**
   * The app ID selects the device entry, and nothing is sent until the session load succeeds.
   */
  fun deleteUserDevice(appId: String): Observable<DeleteUserDeviceResponse> = userRepository.loadSessionInfo().flatMapObservable { session ->
    memberRepository.deleteUserDevice(session.userId, session.sid, DeleteUserDeviceRequest(appId))
  }
}
