/*
 * Bodyless class built from a login repository and a balance repository.
 */
package app.balance.viewmodel

import app.balance.repository.BalanceRepository
import app.repo.login.LoginRepository

class BalanceFactory(userRepository: LoginRepository,balanceInteractor: BalanceRepository)
