package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.ExistenceResponse
import b0.d.n_2

class ExistenceUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * Queries existence for the loaded session's userId and sid; takes no other input.
   */
  fun getExistence(): n_2<ExistenceResponse> =
      userRepository.loadSessionInfo().b { session ->
        memberInteractor.getExistence(session.userId, session.sid)
      }
}
