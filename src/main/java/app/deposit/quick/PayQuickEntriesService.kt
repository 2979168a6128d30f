/*
 * Lists the signed-in user's quick-pay entries for one pay method between two date strings. The
 * session is loaded first so that its user id and sid go with the query.
 */
package app.deposit.quick

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayQuickEntriesListResponse

class PayQuickEntriesService(
    private val userRepository: LoginRepository,
    private val depositRepo: DepositRepository
) {

    /**
     * A null status is forwarded unchanged.
     */
    fun fetchEntries(startDate: String, endDate: String, payMethod: String, status: String?): Observable<PayQuickEntriesListResponse> {
        return userRepository.loadSessionInfo()
            .flatMapObservable { sessionInfo ->
                depositRepo.getPayQuickEntries(sessionInfo.userId, sessionInfo.sid, startDate, endDate, payMethod, status)
            }
    }
}
