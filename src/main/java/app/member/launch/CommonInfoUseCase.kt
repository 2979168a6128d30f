/*
 * Fetches common info as a Single by chaining the session load into a repository call with that
 * session's user ID and session ID.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.CommonInfoResponse
import io.reactivex.Single

class CommonInfoUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * A failure in either step ends the Single with that error.
   */
  fun getCommonInfo(): Single<CommonInfoResponse> =
      userRepository.loadSessionInfo()
          .flatMap { memberInteractor.fetchCommonInfo(it.userId, it.sid) }
}
