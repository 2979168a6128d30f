/*
 * Loads the user's transfer list after two gates: the emergency-maintenance status from the server
 * and the current user's state. Either gate ends the stream with an exception, so the list is
 * fetched only when both pass.
 */
package app.deposit2

import app.core.util.check
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.data.source.local.deposit.TransferListEntity
import bbin.mobile.extension.exception.GMEmergencyMaintainException
import bbin.mobile.extension.exception.UserPermissionException
import io.reactivex.Observable

class TransferListUseCase(
    private val userRepository: LoginRepository,
    private val depositInteractor: DepositRepository,
    private val maintainRepository: MaintainRepository
) {

    object EmergencyMaintainCheck {

        /**
         * Throws GMEmergencyMaintainException with monitor_msg, or an empty message when that is
         * null, if monitor_status.check() is true; otherwise passes the response on.
         */
        fun checkMonitorStatus(it: GMEmergencyMaintainResponse): GMEmergencyMaintainResponse {
            if (it.monitor_status.check())
                throw GMEmergencyMaintainException.create(it.monitor_msg ?: "")
            return it
        }
    }

    fun fetchTransferList(): Observable<TransferListEntity> {
        val id = userRepository.loadSessionInfo()
            .flatMapObservable { maintainRepository.checkGmEmergencyMaintain(it.userId, it.sid, 4) }
            .map(EmergencyMaintainCheck::checkMonitorStatus)
            .flatMap {
                if (userRepository.getCurrentUser().state.check())
                    throw UserPermissionException.create("state")
                // The fresh session supplies only its user id to getTransferList; the sid is not
                // sent.
                userRepository.loadSessionInfo().toObservable()
            }
            .flatMap { depositInteractor.getTransferList(it.userId) }
        return id
    }
}
