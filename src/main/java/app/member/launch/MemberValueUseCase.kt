package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import b0.d.n_2

class MemberValueUseCase(
  private val userRepository: LoginRepository,
  private val basicInteractor: MemberRepository
) {

  /**
   * The member value here is the device count for this session's user.
   */
  fun getMemberValue(): n_2<Long> =
      userRepository.loadSessionInfo().b { session ->
        basicInteractor.countUserDevices(session.userId, session.sid)
      }
}
