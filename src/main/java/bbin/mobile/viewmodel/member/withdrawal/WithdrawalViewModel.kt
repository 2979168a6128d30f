/*
 * Drives a withdrawal screen. loadPageInfo fetches page settings and turns each channel's switch
 * into a Boolean LiveData. loadBankSet, loadCgPayBinding and the select methods answer user
 * actions. Each select method either emits the chosen PaymentMethod when
 * AppConfig.isDepositEnabled is set, or requests a GameConfig for a titled screen route through
 * loadGameConfig. Every request runs on the io scheduler and delivers on the main thread. pageInfo
 * feeds onlyCgPayEnabled through PaySwitchMapper, so that flag changes only after loadPageInfo
 * succeeds.
 */
package bbin.mobile.viewmodel.member.withdrawal

import android.content.Context
import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.di.AppConfig
import app.member.launch.CheckBankSetUseCase
import app.member.launch.GameLauncher
import s.a.m.d.cgpay.CGPayAccountApi
import s.a.m.d.cgpay.PageInfoApi
import app.dispensing.dialog.PaymentMethod
import app.core.util.Event
import app.core.util.ResUtils
import app.core.util.ScreenRoute
import app.core.util.StatusCheck.check as isEnabled
import app.core.util.error.ApiExceptionHelper
import bbin.mobile.data.api.deposit.PageInfoResponse
import bbin.mobile.data.model.GameConfig
import bbin.mobile.extension.exception.APIException
import com.game6.`in`.r1.R
import timber.log.Timber

class WithdrawalViewModel(
    private val appContext: Context,
    private val memberUrlUseCase: GameLauncher,
    private val pageInfoUseCase: PageInfoApi,
    private val memberBankSetUseCase: CheckBankSetUseCase,
    private val cgPayAccountUseCase: CGPayAccountApi
) : BaseViewModel() {

    /**
     * Set to true when loadPageInfo or loadCgPayBinding starts, and back to false in both the
     * success and error callbacks of each.
     */
    val pageLoadingState = MutableLiveData<Event<Boolean>>()
    private val withdrawSwitch = MutableLiveData<Boolean>()
    val withdrawSwitchData: LiveData<Boolean> = withdrawSwitch
    private val bankSetResult = MutableLiveData<Event<Boolean>>()
    val bankSetData: LiveData<Event<Boolean>> = bankSetResult
    private val cgPaySwitch = MutableLiveData<Boolean>()
    val cgPaySwitchData: LiveData<Boolean> = cgPaySwitch
    private val gouBauPaySwitch = MutableLiveData<Boolean>()
    val gouBauPaySwitchData: LiveData<Boolean> = gouBauPaySwitch
    private val cryptoSwitch = MutableLiveData<Boolean>()
    val cryptoSwitchData: LiveData<Boolean> = cryptoSwitch
    private val gameConfig = MutableLiveData<Event<GameConfig>>()
    val gameConfigData: LiveData<Event<GameConfig>> = gameConfig
    private val actionLoadingState = MutableLiveData<Event<Boolean>>()
    /**
     * loadBankSet feeds this with the check result for checkBankData, not with a loading flag.
     */
    val actionLoadingStateData: MutableLiveData<Event<Boolean>> = actionLoadingState
    private val dispensingMethodEvent = MutableLiveData<Event<PaymentMethod>>()
    val dispensingMethodEventData = dispensingMethodEvent
    private val bindingDetailEvent = MutableLiveData<Event<BindingDetail>>()
    val bindingDetailEventData = bindingDetailEvent

    fun loadBankSet() {
        loadingState().value = Event(true)

        val disposable = memberBankSetUseCase.checkBankSet()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loadingState().value = Event(false)
                    actionLoadingState.value =
                        Event(isEnabled(it.checkBankData))
                },
                { error ->
                    loadingState().value = Event(false)
                    if (error is APIException) {
                        val errorInfo = ApiExceptionHelper.toErrorInfo(error)
                        // Only these two API codes are handled here. The err5040216100005 string
                        // is shown in a dialog with its literal "(16100005)" removed, matched
                        // case-sensitively, e.g. "Not set(16100005)" becomes "Not set". Any other
                        // error is rethrown from the error callback.
                        if (errorInfo.code == "A091005" || errorInfo.code == "P20003") {
                            val message = ResUtils.getString(R.string.err5040216100005)
                            val content = message.replace("(16100005)", "", false)
                            dialogEvent().value = mapOf("content" to content)
                        } else {
                            throw error
                        }
                    } else {
                        throw error
                    }
                }
            )
        addDisposable(disposable)
    }

    fun selectCgPay() {
        // With deposit enabled, the choice is emitted for the screen to handle. Otherwise a
        // GameConfig is requested for the CGPay binding route under the localized title.
        // selectGouBauPay, selectBank and selectCrypto follow this same pattern with their own
        // title and route.
        if (AppConfig.isDepositEnabled) {
            dispensingMethodEvent.value = Event(PaymentMethod.CGPay)
        } else {
            val title = appContext.getString(R.string.cg_pay_withdraw)
            val observable =
                memberUrlUseCase.loadGameConfig(title, ScreenRoute.CGPayBinding.name)
            loadGameConfig(observable)
        }
    }

    fun selectGouBauPay() {
        if (AppConfig.isDepositEnabled) {
            dispensingMethodEvent.value = Event(PaymentMethod.GouBauPay)
        } else {
            val title = appContext.getString(R.string.gouBauPay_wallet)
            val observable =
                memberUrlUseCase.loadGameConfig(title, ScreenRoute.GouBauWithdraw.name)
            loadGameConfig(observable)
        }
    }

    fun selectBank() {
        if (AppConfig.isDepositEnabled) {
            dispensingMethodEvent.value = Event(PaymentMethod.Bank)
        } else {
            val title = appContext.getString(R.string.bank_withdraw)
            val observable =
                memberUrlUseCase.loadGameConfig(title, ScreenRoute.Withdraw.name)
            loadGameConfig(observable)
        }
    }

    /**
     * Success emits the config as a one-shot Event. Errors go only to ErrorLogConsumer, so a
     * failed lookup produces no event and no dialog.
     */
    fun loadGameConfig(observable: Observable<GameConfig>) {
        val disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { gameConfig.value = Event(it) },
                ErrorLogConsumer
            )
        addDisposable(disposable)
    }

    fun selectCrypto() {
        if (AppConfig.isDepositEnabled) {
            dispensingMethodEvent.value = Event(PaymentMethod.Crypto)
        } else {
            val title = appContext.getString(R.string.crypto_withdraw)
            val observable =
                memberUrlUseCase.loadGameConfig(title, ScreenRoute.CryptoWithdraw.name)
            loadGameConfig(observable)
        }
    }

    fun loadPageInfo() {
        pageLoadingState.value = Event(true)
        val disposable = pageInfoUseCase.getPageInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // pageInfo is set first so that onlyCgPayEnabled can recompute. bankSetResult
                    // reports true here and false on failure, which tells observers whether the
                    // page data arrived.
                    pageInfo.value = it
                    pageLoadingState.value = Event(false)
                    bankSetResult.value = Event(true)
                    // Each raw switch value is turned into a Boolean by check. PaySwitchMapper
                    // instead compares the raw strings itself.
                    cgPaySwitch.value = isEnabled(it.cgPaySwitch)
                    gouBauPaySwitch.value = isEnabled(it.gouBauPaySwitch)
                    withdrawSwitch.value = isEnabled(it.withdrawSwitch)
                    cryptoSwitch.value = isEnabled(it.cryptoSwitch)
                },
                {
                    pageLoadingState.value = Event(false)
                    bankSetResult.value = Event(false)
                    // The loading indicator and bankSetResult are reset before rethrowing, so the
                    // screen is not left showing a loader.
                    throw it
                }
            )
        addDisposable(disposable)
    }

    fun loadCgPayBinding(bundle: Bundle) {
        pageLoadingState.value = Event(true)
        val disposable = cgPayAccountUseCase.getCGPayAccount(PaymentMethod.CGPay.getLabel())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    pageLoadingState.value = Event(false)
                    bindingDetailEvent.value = Event(
                        BindingDetail(
                            bindingData = bundle,
                            bindStatus = isEnabled(it.bindStatus),
                            canBinding = true
                        )
                    )
                },
                {
                    pageLoadingState.value = Event(false)
                    // API code 111030260 means binding is not possible. A detail with bindStatus
                    // and canBinding both false is emitted instead of failing. On success
                    // canBinding is always true and bindStatus comes from the response.
                    if (it is APIException && it.response.code == "111030260") {
                        bindingDetailEvent.value = Event(
                            BindingDetail(
                                bindingData = bundle,
                                bindStatus = false,
                                canBinding = false
                            )
                        )
                    } else {
                        throw it
                    }
                }
            )
        addDisposable(disposable)
    }

    /**
     * This must stay declared above onlyCgPayEnabled, because property initializers run top to
     * bottom and the map is built from this instance at construction.
     */
    private val pageInfo = MutableLiveData<PageInfoResponse>()

    /**
     * Transformations.map recomputes on each new pageInfo value, and only while the result has
     * active observers.
     */
    val onlyCgPayEnabled: LiveData<Boolean> = Transformations.map(pageInfo, PaySwitchMapper)

    /**
     * Value semantics are written by hand. Equality and hashing include the Bundle through its own
     * equals and hashCode, so two details match only if their Bundles do.
     */
    class BindingDetail(
        val bindingData: Bundle,
        val bindStatus: Boolean,
        val canBinding: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return when (other) {
                is BindingDetail -> {
                    bindingData == other.bindingData &&
                            bindStatus == other.bindStatus &&
                            canBinding == other.canBinding
                }
                else -> false
            }
        }

        override fun hashCode(): Int {
            var hashCode = bindingData.hashCode()
            // Uses the multiply-by-31 scheme with booleans counted as 1 or 0. For example, a
            // bundle hash of 10 with bindStatus true and canBinding false gives (10*31+1)*31+0 =
            // 9641.
            hashCode = hashCode * 31 + (if (bindStatus) 1 else 0)
            hashCode = hashCode * 31 + (if (canBinding) 1 else 0)
            return hashCode
        }

        override fun toString(): String {
            return "CGWithdrawalBindingDetail(" +
                    "bindingData=$bindingData, " +
                    "bindStatus=$bindStatus, " +
                    "canBinding=$canBinding" +
                    ")"
        }
    }

    // True when CGPay is the only enabled withdrawal channel
    private object PaySwitchMapper : Function<PageInfoResponse, Boolean> {
        /**
         * The raw strings are matched exactly. CGPay must be exactly "Y" and the other three
         * switches exactly "N", so any other value on any of them yields false.
         */
        override fun apply(input: PageInfoResponse): Boolean {
            return with(input) {
                cgPaySwitch == "Y" && withdrawSwitch == "N" && gouBauPaySwitch == "N" && cryptoSwitch == "N"
            }
        }
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        /**
         * Logs the throwable at debug level and consumes it, so loadGameConfig failures are not
         * rethrown and do not reach the global RxJava error handler.
         */
        override fun accept(t: Throwable) {
            Timber.d(t)
        }
    }
}
