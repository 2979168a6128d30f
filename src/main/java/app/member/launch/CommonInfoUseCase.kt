package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.CommonInfoResponse
import b0.d.t_2

class CommonInfoUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * Fetches common info for the loaded session's userId and sid; the result type is t_2, not n_2.
   */
  fun getCommonInfo(): t_2<CommonInfoResponse> =
      userRepository.loadSessionInfo()
          .a { memberInteractor.fetchCommonInfo(it.userId, it.sid) }
}
