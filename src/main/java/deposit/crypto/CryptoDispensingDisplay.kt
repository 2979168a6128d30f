/*
 * Loads crypto dispensing display data for the signed-in user, calling the deposit repository with
 * the session's userId and sid once the session lookup succeeds. A failed lookup skips the call.
 */
package deposit.crypto

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.deposit.CryptoDispensingDisplayResponse

class CryptoDispensingDisplay(private val userRepository: LoginRepository,
                              private val depositRepository: DepositRepository) {

    fun getCryptoDispensingDisplay(): Single<CryptoDispensingDisplayResponse> =
        userRepository.loadSessionInfo().flatMap {
            depositRepository.getCryptoDispensingDisplay(it.userId, it.sid)
        }
}
