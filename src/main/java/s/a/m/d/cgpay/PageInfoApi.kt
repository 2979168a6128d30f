/*
 * Loads page information for the session's user. The method takes no arguments, so the only inputs
 * to the repository call are the session's user id and sid.
 */
package s.a.m.d.cgpay

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PageInfoResponse

class PageInfoApi(
        private val userRepository: LoginRepository,
        private val depositRepo: DepositRepository
) {
    fun getPageInfo(): Observable<PageInfoResponse> =
        userRepository.loadSessionInfo()
                .flatMapObservable { user ->
                    depositRepo.getPageInfo(
                            userId = user.userId,
                            token = user.sid
                    )
                }
}
