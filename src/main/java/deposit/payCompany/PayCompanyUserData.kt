/*
 * Reads the saved pay-company user data for the signed-in user, looked up only by the session's
 * userId, with the sid unused. The entity is returned as a Single.
 */
package deposit.payCompany

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataEntity

class PayCompanyUserData(private val userRepository: LoginRepository,
                         private val depositRepository: DepositRepository) {

    fun getPayCompanyUserData(): Single<PayCompanyUserDataEntity> = userRepository.loadSessionInfo().flatMap {
        depositRepository.getPayCompanyUserData(it.userId)
    }
}
