/*
 * Asks the deposit repository to process a pay-company order for the signed-in user. The session
 * lookup must succeed first, because its userId and sid are the only inputs.
 */
package deposit.payCompany

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import bbin.mobile.data.api.deposit.PayCompanyProcessOrderResponse

class PayCompanyProcessOrder(private val userRepository: LoginRepository,
                             private val depositRepository: DepositRepository) {

    fun processPayCompanyOrder(): Single<PayCompanyProcessOrderResponse> =
        userRepository.loadSessionInfo().flatMap {
            depositRepository.processPayCompanyOrder(it.userId, it.sid)
        }
}
