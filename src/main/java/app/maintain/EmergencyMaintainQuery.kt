/*
 * Loads the current session and then asks the maintenance repository whether the given content
 * type is under emergency maintenance.
 */
package app.maintain

import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import io.reactivex.Observable

/**
 * 緊急維護Query
 */
class EmergencyMaintainQuery(
    private val userRepository: LoginRepository,
    private val maintainRepository: MaintainRepository
){

    /**
     * type is the content to check (4: wallet, 5: payfast).
     */
     fun fetchEmergencyMaintain(type : Int): Observable<GMEmergencyMaintainResponse> {
        // flatMapObservable chains the session Single into the repository's Observable, so the
        // check runs only on subscription.
        return userRepository.loadSessionInfo()
            .flatMapObservable { maintainRepository.checkGmEmergencyMaintain(it.userId, it.sid, type) }
    }
}
