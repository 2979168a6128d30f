/*
 * Fetches quick-pay data for the signed-in user. Once the session loads, its user id and sid go to
 * the deposit repository together with the app's markerToken and the optional pay method id.
 */
package app.deposit.quick

import app.di.AppConfig
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayQuickDataResponse

class PayQuickDataService(
    private val userRepository: LoginRepository,
    private val depositRepo: DepositRepository
) {

    fun fetchData(payMethodId: String?): Observable<PayQuickDataResponse> {
        return userRepository.loadSessionInfo()
            .flatMapObservable { sessionInfo ->
                depositRepo.getPayQuickData(sessionInfo.userId, sessionInfo.sid, AppConfig.markerToken, payMethodId)
            }
    }
}
