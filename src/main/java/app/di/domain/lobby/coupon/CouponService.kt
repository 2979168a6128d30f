package app.di.domain.lobby.coupon

import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository

/**
 * The lobby's coupon service, as CouponServiceProvider builds it from the lobby and login
 * repositories. No file calls a member of it.
 */
class CouponService(
    private val lobbyRepository: LobbyRepository,
    private val loginRepository: LoginRepository
)
