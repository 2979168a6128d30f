/*
 * Emits the latest order id as a Long after a GM emergency maintenance check passes. Session info
 * is loaded for the check, RecycleMaintainChecker turns a flagged status into an error, and then
 * the session is loaded again for the order id request. Unlike the balance recycle flow, no
 * user-state check runs here.
 */
package app.deposit2

import app.core.util.StatusCheck
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.extension.exception.GMEmergencyMaintainException
import io.reactivex.Observable
import io.reactivex.functions.Function as RxFunction

class RecycleCountUseCase(private val userRepository: LoginRepository,
                          private val depositInteractor: DepositRepository,
                          private val maintainRepository: MaintainRepository) {
    fun fetchRecycleCount(): Observable<Long> {
        return userRepository.loadSessionInfo()
            .flatMapObservable { maintainRepository.checkGmEmergencyMaintain(it.userId, it.sid, 4) }
            .map(RecycleMaintainChecker)
            .flatMap { userRepository.loadSessionInfo().toObservable() }
            .flatMap { depositInteractor.getLatestOrderId(it.userId, it.sid) }
    }

    object RecycleMaintainChecker : RxFunction<GMEmergencyMaintainResponse, GMEmergencyMaintainResponse> {
        private fun check(it: GMEmergencyMaintainResponse): GMEmergencyMaintainResponse {
            if (StatusCheck.check(it.monitor_status)) throw GMEmergencyMaintainException.create(it.monitor_msg ?: "")
            return it
        }

        override fun apply(it: GMEmergencyMaintainResponse) = check(it)
    }
}
