/*
 * Exposes the user's state string from two sources: the current user record and the observed user
 * data.
 */
package app.member.launch

import app.repo.login.LoginRepository

class UserStateUseCase(
  private val userRepository: LoginRepository
) {

  val sessionState: String get() = userRepository.getCurrentUser().state

  /**
   * Throws NullPointerException if the LiveData holds no value yet.
   */
  val liveState: String get() = userRepository.observeUserData().value!!.state
}
