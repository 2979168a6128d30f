/*
 * Moves balance between two platforms after a series of gates that run in order: the
 * emergency-maintenance status, the current user's state, and the maintenance status of both
 * platforms. Each gate throws to end the stream with its own exception, so the transfer call is
 * made only when all of them pass. The session is reloaded before each later server call.
 */
package app.deposit2

import app.core.util.check
import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.deposit.TransferBalanceRequest
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.data.api.member.maintain.GetMaintainByListRequest
import bbin.mobile.extension.exception.GMEmergencyMaintainException
import bbin.mobile.extension.exception.MaintainByListException
import bbin.mobile.extension.exception.UserPermissionException
import io.reactivex.Observable

class TransferBalanceUseCase(
    private val userRepository: LoginRepository,
    private val depositInteractor: DepositRepository,
    private val maintainRepository: MaintainRepository
) {

    object EmergencyMaintainCheck {

        /**
         * Throws GMEmergencyMaintainException with monitor_msg, or an empty message when that is
         * null, if monitor_status.check() is true; otherwise it returns the response unchanged, so
         * it can sit in a map step.
         */
        fun checkMonitorStatus(it: GMEmergencyMaintainResponse): GMEmergencyMaintainResponse {
            if (it.monitor_status.check())
                throw GMEmergencyMaintainException.create(it.monitor_msg ?: "")
            return it
        }
    }

    fun requestTransferBalance(amount: Int, platformId: Int, targetId: Int): Observable<String> {
        val id = userRepository.loadSessionInfo()
            .flatMapObservable { maintainRepository.checkGmEmergencyMaintain(it.userId, it.sid, 4) }
            .map(EmergencyMaintainCheck::checkMonitorStatus)
            .flatMap {
                // A user state for which check() is true ends the stream with
                // UserPermissionException before any maintenance list is queried.
                if (userRepository.getCurrentUser().state.check())
                    throw UserPermissionException.create("state")
                userRepository.loadSessionInfo().toObservable()
            }
            .flatMap {
                val list = mutableListOf<String>()
                // Each id of 1 yields the fixed label. Any other id is sent as text,
                // e.g. platformId 3, targetId 7 gives ["3", "7"].
                list.add(if (platformId == 1) "BBIN" else "$platformId")
                list.add(if (targetId != 1) "$targetId" else "BBIN")
                maintainRepository.checkMaintainByList(it.userId, it.sid,
                    GetMaintainByListRequest(list, null)
                )
            }
            .flatMap {
                // Any platform under maintenance blocks the transfer, unless the user is in its
                // white list.
                var maintain = false
                it.forEach { item ->
                    if (!item.inWhiteList && item.isMaintain()) maintain = true
                }
                // One blocking item is enough; an empty list lets the transfer go on.
                if (maintain) throw MaintainByListException.create("state")
                userRepository.loadSessionInfo().toObservable()
            }
            .flatMap {
                // Reached only when no platform blocks; the String emitted by transferBalance is
                // the result.
                depositInteractor.transferBalance(
                    it.userId,
                    it.sid,
                    TransferBalanceRequest(amount, platformId, targetId)
                )
            }
        return id
    }
}
