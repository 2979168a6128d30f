/*
 * Saves the user's recent bank list as a pay-company user data entity keyed by the session's
 * userId, with no sid passed. The repository's Long result is turned into an Observable for
 * callers.
 */
package deposit.payCompany

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataEntity

class PayCompanyRecentBank(private val userRepository: LoginRepository,
                           private val depositRepository: DepositRepository) {

    fun saveRecentBank(listRecentBank: List<String>): Observable<Long> = userRepository.loadSessionInfo().flatMapObservable {
        depositRepository.savePayCompanyUserData(PayCompanyUserDataEntity(userID = it.userId, listRecentBank = listRecentBank)).toObservable()
    }
}
