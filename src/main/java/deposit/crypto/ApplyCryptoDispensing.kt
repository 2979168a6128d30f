/*
 * Sends a crypto dispensing application for the signed-in user. The session lookup supplies userId
 * and sid, and the caller's request goes unchanged to the deposit repository, whose Single is
 * returned.
 */
package deposit.crypto

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingResponse

class ApplyCryptoDispensing(private val userRepository: LoginRepository,
                            private val depositRepository: DepositRepository) {

    fun applyCryptoDispensing(request: ApplyCryptoDispensingRequest): Single<ApplyCryptoDispensingResponse> = userRepository.loadSessionInfo().flatMap {
        depositRepository.applyCryptoDispensing(it.userId, it.sid, request)
    }
}
