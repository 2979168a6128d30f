/*
 * Fetches deposit pay data by loading session info and passing its user id and sid to the deposit
 * repository, as an Observable.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.DepositPayDataResponse
import io.reactivex.Observable

class PayDataUseCase(private val userRepository: LoginRepository,
                     private val depositInteractor: DepositRepository) {
    fun fetchPayData(): Observable<DepositPayDataResponse> {
        return userRepository.loadSessionInfo().flatMapObservable { depositInteractor.getDepositPayData(it.userId, it.sid) }
    }
}
