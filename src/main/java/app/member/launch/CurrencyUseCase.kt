/*
 * Reads the currency of the user held by the observed user data.
 */
package app.member.launch

import app.repo.login.LoginRepository

class CurrencyUseCase(
  private val userRepository: LoginRepository
) {

  /**
   * Throws NullPointerException when the LiveData has no value yet.
   */
  val currency: String get() = userRepository.observeUserData().value!!.currency
}
