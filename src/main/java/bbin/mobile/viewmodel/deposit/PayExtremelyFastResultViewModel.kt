/*
 * Requests a pay-fast deposit through PayFastMaintainFlow on the IO scheduler and handles the
 * outcome on the main thread. loadingState is raised before the request and lowered on both the
 * success and the error path, and the response goes to payFastDepositData. A
 * DepositMaintainException becomes a maintenanceState event carrying the fixed text "state", and
 * any other error is rethrown from the error callback.
 */
package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.deposit.payfast.PayFastMaintainFlow
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.extension.exception.DepositMaintainException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PayExtremelyFastResultViewModel(
    private val getPayFastDepositUseCase: PayFastMaintainFlow
) : BaseViewModel() {

    private val payFastDepositResult = MutableLiveData<PayFastDepositResponse>()
    var payFastDepositData: LiveData<PayFastDepositResponse> = payFastDepositResult

    val maintenanceState = MutableLiveData<Event<String>>()
    fun loadPayFastDeposit() {
        // Set before subscribing, so the loading indicator is on while the request runs.
        loadingState().value = (Event(true))
        val disposable: Disposable =
            getPayFastDepositUseCase.payFast()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        payFastDepositResult.value = it
                        loadingState().value = (Event(false))
                    },
                    {
                        // Cleared before branching, so it is off even on the rethrow path.
                        loadingState().value = (Event(false))
                        when (it) {
                            is DepositMaintainException -> maintenanceState.value = Event("state")
                            else -> throw  it
                        }
                    }, {})
        addDisposable(disposable)
    }

}
