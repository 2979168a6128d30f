/*
 * Binds a crypto wallet: loads session info, then sends the caller's request with the session's
 * user id and sid through the deposit repository, emitting its untyped result.
 */
package app.deposit2

import app.deposit.DepositRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.CryptoWalletBindRequest
import io.reactivex.Observable

class CryptoWalletBindUseCase(private val userRepository: LoginRepository,
                              private val depositRepo: DepositRepository) {
    fun bindCryptoWallet(request: CryptoWalletBindRequest): Observable<Any> = userRepository.loadSessionInfo()
        .flatMapObservable { depositRepo.bindCryptoWallet(it.userId, it.sid, request) }
}
