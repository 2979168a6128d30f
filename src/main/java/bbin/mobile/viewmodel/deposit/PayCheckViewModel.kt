/*
 * Loads two lists for a deposit check screen, pay-company accounts and banks, by subscribing on
 * the IO scheduler and delivering results on the Android main thread into private MutableLiveData
 * exposed as read-only LiveData. A pay-company failure whose API response code matches the
 * NEED_TO_BIND_BANK prompt becomes a bindBankState event instead of data, while other failures are
 * only printed. The two loads are independent and may be called in any order, and each
 * subscription is handed to addDisposable from BaseViewModel.
 */
package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.deposit2.BankListUseCase
import deposit.payCompany.PayCompanyAccountList
import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.PayCompanyGetAccountListResponse
import bbin.mobile.extension.exception.APIException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PayCheckViewModel(
    private val fetchPayCompanyAccountListUseCase: PayCompanyAccountList,
    private val fetchBankListUseCase: BankListUseCase
) : BaseViewModel() {

    /**
     * Written only from the success callback, so observers of payCompanyAccountList see no new
     * value when the request fails.
     */
    private val payCompanyAccountResult = MutableLiveData<PayCompanyGetAccountListResponse>()
    val payCompanyAccountList: LiveData<PayCompanyGetAccountListResponse> get() = payCompanyAccountResult

    private val bankListResult = MutableLiveData<BankListResponse>()

    val bankList: LiveData<BankListResponse>
        get() = bankListResult

    /**
     * A fresh Event(true) is posted each time the bind-bank error arrives, and no false value is
     * ever posted here.
     */
    val bindBankState = MutableLiveData<Event<Boolean>>()

    fun loadPayCompanyAccountList() {
        val disposable: Disposable =
            fetchPayCompanyAccountListUseCase.getPayCompanyAccountList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { payCompanyAccountResult.value = it },
                    {
                        // Only the "bank not bound" API error is handled; everything else is logged
                        if (it is APIException) {
                            // Matching is on response.code against the prompt's strCode, and a
                            // non-API exception never reaches this check.
                            if (it.response.code == PayCompanyGetAccountListResponse.Prompt.NEED_TO_BIND_BANK.strCode) {
                                bindBankState.value = Event(true)
                            } else {
                                it.printStackTrace()
                            }
                        } else {
                            it.printStackTrace()
                        }
                    }
                    , {})
        addDisposable(disposable)
    }

    /**
     * Any failure is logged and bankList keeps whatever it last held.
     */
    fun loadBankList() {
        val disposable: Disposable =
            fetchBankListUseCase.fetchBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bankListResult.value = it },
                    { it.printStackTrace() }
                    , {})
        addDisposable(disposable)
    }
}
