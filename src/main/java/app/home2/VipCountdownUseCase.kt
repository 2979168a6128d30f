package app.home2

import app.home.HomeRepository
import io.reactivex.Single
import bbin.mobile.data.api.home.VipCountdownResponse

class VipCountdownUseCase(private val repo: HomeRepository) {
    /**
     * Passes repo.getVipCountdown() through and adds no mapping of its own.
     */
    fun loadVipCountdown(): Single<VipCountdownResponse> = repo.getVipCountdown()
}
