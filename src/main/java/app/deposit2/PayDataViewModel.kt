/*
 * Exposes deposit pay data from the deposit repository, either as LiveData to observe or as a
 * cached value that may be null.
 */
package app.deposit2

import androidx.lifecycle.LiveData
import app.deposit.DepositRepository
import bbin.mobile.data.api.deposit.DepositPayDataResponse

class PayDataViewModel(private val depositInteractor: DepositRepository) {
    fun observePayData(): LiveData<DepositPayDataResponse> = depositInteractor.observeDepositPayData()
    fun getPayData(): DepositPayDataResponse? = depositInteractor.getDepositPayDataCached()
}
