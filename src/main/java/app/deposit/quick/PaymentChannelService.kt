/*
 * Fetches payment channel details for a pay method and bank. The session is loaded first so that
 * the user id, sid and the app's markerToken go with the request.
 */
package app.deposit.quick

import app.di.AppConfig
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PaymentChannelResponse

class PaymentChannelService(
    private val userRepository: LoginRepository,
    private val depositRepo: DepositRepository
) {

    /**
     * channelId is optional and is forwarded as is, possibly null.
     */
    fun fetchChannels(payMethodId: String, bankId: String, channelId: String?): Observable<PaymentChannelResponse> {
        return userRepository.loadSessionInfo()
            .flatMapObservable { sessionInfo ->
                depositRepo.getPaymentChannelDetail(sessionInfo.userId, sessionInfo.sid, payMethodId, bankId, AppConfig.markerToken, channelId)
            }
    }
}
