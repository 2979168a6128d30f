/*
 * Fetches deposit info by loading session info first, then calling the deposit repository with its
 * user id and sid; a failed session load ends the stream with that error.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.DepositInfoResponse
import io.reactivex.Observable

class DepositInfoUseCase(private val userRepository: LoginRepository,
                         private val depositInteractor: DepositRepository) {
    fun fetchDepositInfo(): Observable<DepositInfoResponse> {
        return userRepository.loadSessionInfo().flatMapObservable { depositInteractor.fetchDepositInfo(it.userId, it.sid) }
    }
}
