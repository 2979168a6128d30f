/*
 * Runs a crypto exchange for the signed-in user. The action and amount go to the deposit
 * repository, with the session's userId and sid, as given and unchecked here.
 */
package deposit.crypto

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.deposit.CryptoExchangeResponse

class CryptoExchange(private val userRepository: LoginRepository,
                     private val depositRepository: DepositRepository) {

    fun exchangeCrypto(action: String, amount: Int): Single<CryptoExchangeResponse> = userRepository.loadSessionInfo().flatMap {
        depositRepository.exchangeCrypto(it.userId, it.sid, action, amount)
    }
}
