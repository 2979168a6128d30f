package app.home2

import app.home.HomeRepository
import b0.d.t_2
import bbin.mobile.data.api.home.VipCountdownResponse

class VipCountdownUseCase(private val repo: HomeRepository) {
    /**
     * Passes repo.saveVipCountdown() through and adds no mapping of its own.
     */
    fun loadVipCountdown(): t_2<VipCountdownResponse> = repo.saveVipCountdown()
}
