package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.DeleteUserDeviceRequest
import bbin.mobile.data.api.member.user.DeleteUserDeviceResponse
import b0.d.n_2

class DeleteUserDeviceUseCase(
  private val userRepository: LoginRepository,
  private val memberRepository: MemberRepository
) {

  /**
   * Removes the device registered under appId, authorised with the userId and sid from the loaded
   * session.
   */
  fun deleteUserDevice(appId: String): n_2<DeleteUserDeviceResponse> = userRepository.loadSessionInfo().b { session ->
    memberRepository.deleteUserDevice(session.userId, session.sid, DeleteUserDeviceRequest(appId))
  }
}
