/*
 * Fetches the free-transfer wallet by passing the current session's user id and sid to the deposit
 * repository.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.FreeTransferWalletResponse
import io.reactivex.Observable

class FreeTransferWalletQueryUseCase(
    private val userRepository: LoginRepository,
    private val depositInteractor: DepositRepository
) {

    fun fetchFreeTransferWallet(): Observable<FreeTransferWalletResponse> {
        // Read at call time, not at subscription.
        val sessionInfo = userRepository.getCurrentSessionInfo()
        return depositInteractor.getFreeTransferWallet(sessionInfo.userId, sessionInfo.sid)
    }
}
