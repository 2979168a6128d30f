/*
 * Fetches and publishes the data for a dispensing screen. On creation it publishes the stored
 * account and currency. fetchAuditDeposit then audits the payment method chosen by
 * setDispensingMethod, which is CGPay's label by default. Results are delivered on the main thread
 * to auditResult, and any game_maintain map is also emitted as a one-shot Event. Which loading
 * indicator is switched depends on the isAction flag. An API error whose key is not ignored
 * becomes an error Event, and other failures are rethrown from the RxJava error callback.
 */
package bbin.mobile.viewmodel.member.withdrawal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.core.base.BaseViewModel
import s.a.m.d.deposit.AuditDepositApi
import app.dispensing.dialog.PaymentMethod
import app.core.util.Event
import app.core.util.error.ApiExceptionHelper
import app.core.util.error.ErrorInfo
import bbin.mobile.data.api.deposit.AuditDepositResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.extension.exception.APIException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DispensingViewModel(
    private val auditUseCase: AuditDepositApi,
    private val sharedPreferenceDataSource: SharedPreferenceDataSource
) : BaseViewModel() {
    private val _auditResult = MutableLiveData<AuditDepositResponse>()
    val auditResult: LiveData<AuditDepositResponse> = _auditResult

    private val _gameMaintainResult = MutableLiveData<Event<Map<String, AuditDepositResponse.GameMaintain>>>()
    val gameMaintainResult: LiveData<Event<Map<String, AuditDepositResponse.GameMaintain>>> = _gameMaintainResult

    private val _accountParams = MutableLiveData<Map<String, String>>()
    val accountParams: LiveData<Map<String, String>> = _accountParams
    val progress = MutableLiveData<Event<Boolean>>()

    private val _errorEvent = MutableLiveData<Event<Pair<String, Any>>>()
    val errorEvent: MutableLiveData<Event<Pair<String, Any>>> = _errorEvent
    private lateinit var errorInfo: ErrorInfo
    private var errorMessage = ""
    lateinit var bundle: Pair<String, Any>

    init {
        sharedPreferenceDataSource.getCurrency()
        loadAccountParams()
    }

    fun loadAccountParams() {
        val data = mapOf(
            "account" to sharedPreferenceDataSource.getAccount(),
            "currency" to sharedPreferenceDataSource.getCurrency()
        )
        _accountParams.value = data
    }

    /**
     * This is the argument sent to auditDeposit, so call setDispensingMethod before
     * fetchAuditDeposit to audit anything other than CGPay.
     */
    private var dispensingMethod: String = PaymentMethod.CGPay.getLabel()
    fun setDispensingMethod(dispensingMethodKey: PaymentMethod) {
        dispensingMethod = dispensingMethodKey.getLabel()
    }

    fun fetchAuditDeposit(isAction: Boolean) {
        // When isAction is true the base loadingState is driven, and when false the local progress
        // is. Both callbacks repeat the same branch, so the indicator switched on here is the one
        // switched off.
        if (isAction) loadingState().value = Event(true) else progress.value = Event(true)
        val disposable = auditUseCase.auditDeposit(dispensingMethod)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _auditResult.value = it
                    // game_maintain is optional. Only a non-null map is emitted, wrapped in an
                    // Event so each observer handles it once.
                    it.game_maintain?.let { _gameMaintainResult.value = Event(it) }
                    if (isAction) loadingState().value = Event(false) else progress.value = Event(false)
                },
                {
                    if (isAction) loadingState().value = Event(false) else progress.value = Event(false)
                    if (it is APIException) {
                        errorInfo = ApiExceptionHelper.toErrorInfo(it)
                        errorMessage = "${errorInfo.message}(${errorInfo.code})"
                        // The shown text is the message followed by the code in parentheses, e.g.
                        // message "Failed" with code 123 gives "Failed(123)". A key in the ignored
                        // set is rethrown instead of shown, as is any non-API throwable.
                        if (!ApiExceptionHelper.ignoredCodes()
                                .contains(errorInfo.key)
                        ) {
                            bundle = Pair("error", errorMessage)
                            _errorEvent.value = Event(bundle)
                        } else {
                            throw it
                        }
                    } else {
                        throw it
                    }
                },
                {}
            )

        addDisposable(disposable)
    }
}
