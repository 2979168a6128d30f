/*
 * Turns the free-transfer wallet setting on or off for the logged-in user, then requests the
 * latest order id and emits the wallet response instead of that id. The session is loaded once,
 * and its user id and sid are kept in local variables for the later steps. A GM emergency
 * maintenance check and a user-state check must both pass before the wallet request is sent. Any
 * exception thrown along the way ends the stream with an error.
 */
package app.deposit2

import app.core.util.StatusCheck
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.deposit.FreeTransferWalletRequest
import bbin.mobile.data.api.deposit.FreeTransferWalletResponse
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.extension.exception.GMEmergencyMaintainException
import bbin.mobile.extension.exception.UserPermissionException
import io.reactivex.Observable
import io.reactivex.functions.Function as RxFunction

class FreeTransferWalletUseCase(private val userRepository: LoginRepository,
                                private val depositInteractor: DepositRepository,
                                private val maintainRepository: MaintainRepository) {
    fun freeTransferWallet(isOpen:String): Observable<FreeTransferWalletResponse> {
        // Captured by the lambdas below and set when the session emits, so the later steps read
        // them only after this assignment.
        var userId = 0
        var sid = ""
        // Holds the wallet response across the order id request so that it can be emitted once
        // that request completes.
        var response: FreeTransferWalletResponse? = null
        return userRepository.loadSessionInfo().flatMapObservable {
            userId = it.userId
            sid = it.sid
            maintainRepository.checkGmEmergencyMaintain(userId, sid, 4)
        }.map(FreeTransferMaintainChecker).doOnNext {
            if (StatusCheck.check(userRepository.getCurrentUser().state)) {
                throw UserPermissionException.create("state")
            }
        }.flatMap {
            depositInteractor.freeTransferWallet(userId, sid, FreeTransferWalletRequest(isOpen))
        }.flatMap { resp ->
            response = resp
            depositInteractor.getLatestOrderId(userId, sid)
        }
        // re-emit the stored wallet response after the follow-up request
        .flatMap { Observable.just(response!!) }
    }

    object FreeTransferMaintainChecker : RxFunction<GMEmergencyMaintainResponse, GMEmergencyMaintainResponse> {
        private fun check(it: GMEmergencyMaintainResponse): GMEmergencyMaintainResponse {
            if (StatusCheck.check(it.monitor_status)) throw GMEmergencyMaintainException.create(it.monitor_msg ?: "")
            return it
        }

        override fun apply(it: GMEmergencyMaintainResponse) = check(it)
    }
}
