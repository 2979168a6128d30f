/*
 * Sends a quick deposit for the logged-in user: the session is loaded first, then its user id and
 * sid go with the form fields to the deposit repository.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.DepositQuickRequest
import bbin.mobile.data.api.deposit.DepositQuickResponse
import io.reactivex.Observable

class QuickDepositUseCase(private val userRepository: LoginRepository, private val depositInteractor: DepositRepository) {

    @Suppress("LongParameterList")
    fun requestQuickDeposit(
            payMethodId: String,
            bankId: String,
            amount: Int,
            abandonGiveUp: String,
            bankAccount: String?,
            depositor: String?,
            branch: String?,
            note: String?,
            remark: String?,
            reference: String?
    ): Observable<DepositQuickResponse> {
        // Nothing is sent until the result is subscribed and the session emits; the fields go to
        // DepositQuickRequest in this order, with the nullable ones passed as given.
        val id = userRepository.loadSessionInfo().flatMapObservable {
            depositInteractor.quickDeposit(it.userId, it.sid, DepositQuickRequest(
                    payMethodId,
                    bankId,
                    amount, abandonGiveUp, bankAccount, depositor, branch, note, remark, reference
            ))
        }
        return id
    }
}
