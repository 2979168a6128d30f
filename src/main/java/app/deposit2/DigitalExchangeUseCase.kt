/*
 * Requests a digital currency exchange between the given from and to values, loading session info
 * first and passing its user id and sid to the deposit repository.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.DigitalExchangeResponse
import io.reactivex.Single

class DigitalExchangeUseCase(private val userRepository: LoginRepository,
                             private val depositRepo: DepositRepository) {
    fun fetchDigitalExchange(from:Int, to:Int): Single<DigitalExchangeResponse> = userRepository.loadSessionInfo()
        .flatMap { depositRepo.exchangeDigitalCurrency(it.userId, it.sid, from, to) }
}
