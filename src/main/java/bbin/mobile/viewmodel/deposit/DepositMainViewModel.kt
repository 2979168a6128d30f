package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.deposit.DepositRepository
import app.core.util.StatusCheck
import app.dispensing.dialog.PaymentMethod
import s.a.m.d.cgpay.CGPayAccountApi
import app.deposit2.DepositInfoUseCase
import app.deposit2.PayDataUseCase
import bbin.mobile.data.api.deposit.DepositPayDataResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Shared by the deposit hub and the pages it hosts: a hosted page posts a navigation action
 * (such as GO_BACK) and the hub carries it out. The hub loads the member's deposit info (bank
 * bound or not) and the pay data whose lists decide its method tabs.
 */
class DepositMainViewModel(
    private val depositInfoUseCase: DepositInfoUseCase,
    private val payDataUseCase: PayDataUseCase,
    depositRepository: DepositRepository,
    private val cgPayAccountApi: CGPayAccountApi
) : BaseViewModel() {

    enum class Action(val value: String) {
        GO_BACK("goBack")
    }

    private val navigation = MutableLiveData<Event<String>>()

    fun navigationEvent(): MutableLiveData<Event<String>> = navigation

    /** The pay data as the repository last fetched it. */
    val payData: LiveData<DepositPayDataResponse> = depositRepository.observeDepositPayData()

    /** The member's CGPay wallet is not bound: the CGPay tab asks for a CGPay login first. */
    val cgPayUnbound = MutableLiveData<Event<Boolean>>()

    fun checkCgPayBinding() {
        addDisposable(
            cgPayAccountApi.getCGPayAccount(PaymentMethod.CGPay.getLabel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (!StatusCheck.isBound(it.bindStatus)) cgPayUnbound.value = Event(true) }, { Timber.e(it) })
        )
    }

    /** A failed load, for the hub's message dialog. */
    val loadError = MutableLiveData<Event<String>>()

    /** Deposit info first (the pages check the bank binding on it), then the pay data. */
    fun loadDepositData() {
        loadingState().value = Event(true)
        addDisposable(
            depositInfoUseCase.fetchDepositInfo()
                .flatMap { payDataUseCase.fetchPayData() }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingState().value = Event(false) }
                .subscribe({}, {
                    Timber.e(it)
                    loadError.value = Event(it.message ?: "")
                })
        )
    }
}
