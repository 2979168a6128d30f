package app.deposit.quick

import app.di.AppConfig
import app.deposit.DepositRepository
import b0.d.n_2
import bbin.mobile.data.api.deposit.PayQuickDefaultResponse

class PayQuickDefaultService(
    private val depositRepo: DepositRepository
) {

    /**
     * Uses no session info; only AppConfig.markerToken is sent.
     */
    fun fetchDefault(): n_2<PayQuickDefaultResponse> {
        return depositRepo.getPayQuickDefault(AppConfig.markerToken)
    }
}
