/*
 * Requests the balance recycle for the logged-in user after two gates: a GM emergency maintenance
 * check and a user-state check. Session info is loaded for the maintenance check,
 * DepositMaintainChecker validates its response, and then the session is loaded again before the
 * recycle call. Any exception thrown along the way ends the stream with an error.
 */
package app.deposit2

import app.core.util.StatusCheck
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.deposit.BalanceRecycleResponse
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.extension.exception.GMEmergencyMaintainException
import bbin.mobile.extension.exception.UserPermissionException
import io.reactivex.Observable
import io.reactivex.functions.Function as RxFunction

class BalanceRecycleUseCase(private val userRepository: LoginRepository,
                            private val depositInteractor: DepositRepository,
                            private val maintainRepository: MaintainRepository) {
    fun fetchBalanceRecycle(): Observable<BalanceRecycleResponse> {
        return userRepository.loadSessionInfo()
            .flatMapObservable { maintainRepository.checkGmEmergencyMaintain(it.userId, it.sid, 4) }
            .map(DepositMaintainChecker)
            .flatMap {
                // StatusCheck on the current user's state must be false here; a true result raises
                // UserPermissionException before the session is reloaded and the recycle request
                // is sent.
                if (StatusCheck.check(userRepository.getCurrentUser().state)) throw UserPermissionException.create("state")
                userRepository.loadSessionInfo().toObservable()
            }
            .flatMap { depositInteractor.getBalanceRecycle(it.userId, it.sid) }
    }

    /**
     * Adapter that lets the status check run inside an Rx map, so a flagged monitor status turns
     * the stream into an error instead of passing the response on.
     */
    object DepositMaintainChecker : RxFunction<GMEmergencyMaintainResponse, GMEmergencyMaintainResponse> {
        private fun check(it: GMEmergencyMaintainResponse): GMEmergencyMaintainResponse {
            if (StatusCheck.check(it.monitor_status)) throw GMEmergencyMaintainException.create(it.monitor_msg ?: "")
            return it
        }

        override fun apply(it: GMEmergencyMaintainResponse) = check(it)
    }
}
