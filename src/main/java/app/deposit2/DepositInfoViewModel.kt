/*
 * Reads deposit info from the deposit repository, either as LiveData or as a current value.
 */
package app.deposit2

import androidx.lifecycle.LiveData
import app.deposit.DepositRepository
import bbin.mobile.data.api.deposit.DepositInfoResponse

class DepositInfoViewModel(private val depositInteractor: DepositRepository) {
    fun observeDepositInfo(): LiveData<DepositInfoResponse> = depositInteractor.observeDepositInfo()
    fun getDepositInfo() = depositInteractor.getDepositInfo()
    /**
     * True unless bankBind is exactly "N"; a null deposit info also gives true.
     */
    fun isBankBound() = depositInteractor.getDepositInfo()?.bankBind != "N"
}
