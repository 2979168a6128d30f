/*
 * Clears the login state in a fixed order: it resets the global markerToken, then the deposit
 * cache, then the stored user data.
 */
package app.login2

import app.deposit.DepositRepository
import app.di.AppConfig
import app.repo.login.LoginRepository

class LogoutUseCase(
    private val userRepository: LoginRepository,
    private val depositInteractor: DepositRepository
) {

    fun logout() {
        // The literal is written to the shared AppConfig field, which
        // UserSessionUseCase.accountName reads.
        AppConfig.markerToken = "@@@"
        depositInteractor.clearCache()
        userRepository.clearUserData()
    }
}
