/*
 * Fetches the quick-pay defaults with only the app's markerToken. It loads no session, so no user
 * id or sid is sent.
 */
package app.deposit.quick

import app.di.AppConfig
import app.deposit.DepositRepository
import io.reactivex.Observable
import bbin.mobile.data.api.deposit.PayQuickDefaultResponse

class PayQuickDefaultService(
    private val depositRepo: DepositRepository
) {

    fun fetchDefault(): Observable<PayQuickDefaultResponse> {
        return depositRepo.getPayQuickDefault(AppConfig.markerToken)
    }
}
