/*
 * Reads a bind status for the session's user, loading the session first so that its user id and
 * sid accompany the repository query.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.GBBindStatusResponse

class GBBindStatusApi(
        private val userRepository: LoginRepository,
        private val depositInteractor: DepositRepository
) {
    /**
     * The merchantId argument is passed through as the repository's usdtNetworkId parameter.
     */
    fun getGBBindStatus(merchantId: String): Observable<GBBindStatusResponse> =
            userRepository.loadSessionInfo()
                    .flatMapObservable { user ->
                        depositInteractor.getGbBindStatus(
                                userId = user.userId,
                                token = user.sid,
                                usdtNetworkId = merchantId
                        )
                    }
}
