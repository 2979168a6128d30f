/*
 * Fetches audit data of the given type for the session's user. It first loads the session and then
 * queries the deposit repository with the session's user id and sid.
 */
package s.a.m.d.deposit

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.AuditDepositResponse

class AuditDepositApi(
        private val userRepository: LoginRepository,
        private val depositRepo: DepositRepository) {
    fun auditDeposit(type: String): Observable<AuditDepositResponse> =
            userRepository.loadSessionInfo().flatMapObservable { user ->
                depositRepo.getAuditDeposit(
                        userId = user.userId,
                        token = user.sid,
                        type = type
                )
            }
}
