/*
 * Loads the payfast deposit data only after three checks pass, run strictly in order, each a map
 * or flatMap on the step before. An exception thrown at any check ends the stream with an error,
 * so no later request is sent.
 */
package app.deposit.payfast

import app.core.util.isBlocked
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.data.api.member.maintain.DepositMaintainRequest
import bbin.mobile.extension.exception.DepositMaintainException
import bbin.mobile.extension.exception.UserPermissionException

class PayFastMaintainFlow(
    private val userRepository: LoginRepository,
    private val depositRepo: DepositRepository,
    private val maintainRepository: MaintainRepository
) {

    // Checks emergency maintenance, the user's permission and payfast maintenance before loading the deposit
    fun payFast(): Observable<PayFastDepositResponse> {
        return userRepository.loadSessionInfo()
            .flatMapObservable {
                maintainRepository.checkGmEmergencyMaintain(it.userId, it.sid, 5)
            }.map(EmergencyMaintainCheck)
            .flatMap {
                // This step ignores the emergency response and reads the current user's state
                // directly.
                if (userRepository.getCurrentUser().state.isBlocked)
                    throw UserPermissionException.create("state")
                // The session is reloaded here because the value now flowing through the chain is
                // a response, not the session info.
                userRepository.loadSessionInfo().toObservable()
            }.flatMap {
                maintainRepository.checkDepositMaintain(
                    it.userId,
                    it.sid,
                    DepositMaintainRequest("payfast", null)
                )
            }.flatMap {
                // A blocked payfast maintenance status stops the chain before the deposit data is
                // requested.
                if (it.status.isBlocked)
                    throw DepositMaintainException.create("state")
                userRepository.loadSessionInfo().toObservable()
            }.flatMap {
                depositRepo.getPayFastDeposit(it.userId, it.sid)
            }
    }
}
