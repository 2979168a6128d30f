/*
 * Drives a deposit screen that serves several payment channels, chosen through payType, which
 * decides which bank list, request and result stream each call uses. Every bank list is mapped
 * from the shared payData stream, and each mapping also writes currentBankList. A typical path is
 * loadDepositPayData, then selectBank to fetch channels or merchants, then quickDeposit, which
 * either submits an app payment or sends a quick deposit that may first need requestVerifyCode and
 * setRmCode. Exchange rates and the crypto deposit timeout run on one-second Rx interval
 * countdowns whose Disposables are kept so that cancelTimer and resetPaymentState can stop them.
 * Results reach the view through Event-wrapped LiveData, and most error callbacks rethrow the
 * error.
 */
package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.core.base.BaseViewModel
import app.core.util.error.ApiExceptionHelper
import app.core.common.storage.deposit.DepositAmountStore
import app.core.util.Event
import app.core.util.PaymentChannel2
import app.core.util.ResUtils
import app.core.util.ScreenRoute
import app.core.util.StatusCheck
import app.core.util.TransactionType
import app.deposit2.CryptoWalletBindUseCase
import app.deposit2.DepositInfoViewModel
import app.deposit2.DigitalExchangeUseCase
import app.deposit2.PayDataUseCase
import app.deposit2.PayDataViewModel
import app.deposit2.PaymentChannelUseCase
import app.deposit2.QuickDepositUseCase
import deposit.appPay.AppPayDeposit
import deposit.appPay.PaymentChannels
import s.a.m.d.cgpay.CGGBPayQrCodeApi
import s.a.m.d.cgpay.CGPayDigitalExchangeApi
import s.a.m.d.cgpay.GBBindStatusApi
import deposit.crypto.CryptoExchange
import app.login2.ImageVerifier
import app.login2.UserSessionUseCase
import app.member.launch.CurrencyUseCase
import app.member.launch.GameLauncher
import app.register.VerifyCodeLoader
import app.dispensing.dialog.PaymentMethod
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import bbin.mobile.data.api.deposit.Abandon
import bbin.mobile.data.api.deposit.AppPayDepositResponse
import bbin.mobile.data.api.deposit.CGGBPayQrCodeResponse
import bbin.mobile.data.api.deposit.CGPayDigitalExchangeResponse
import bbin.mobile.data.api.deposit.CryptoExchangeResponse
import bbin.mobile.data.api.deposit.CryptoWalletBindRequest
import bbin.mobile.data.api.deposit.DepositPayDataResponse
import bbin.mobile.data.api.deposit.DepositQuickResponse
import bbin.mobile.data.api.deposit.DigitalExchangeResponse
import bbin.mobile.data.api.deposit.GBBindStatusResponse
import bbin.mobile.data.api.deposit.OtherDeposit
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.data.api.deposit.PaymentChannel
import bbin.mobile.data.api.deposit.PaymentChannelResponse
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.login.VerifyImageResponse
import bbin.mobile.data.api.register.VerifyCodeResponse
import bbin.mobile.data.model.GameConfig
import bbin.mobile.extension.exception.AIOException
import bbin.mobile.extension.exception.APIException
import com.game6.`in`.r1.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Three constructor parameters are not stored as properties; they are read only while initialising
 * hasAccountStatus, _payData and currencyLive.
 */
class PayBankViewModel(
    getDepositInfoUseCase: DepositInfoViewModel,
    getDepositPayDataUseCase: PayDataViewModel,
    private val fetchPaymentChannelUseCase: PaymentChannelUseCase,
    private val sendDepositUseCase: QuickDepositUseCase,
    private val getUserDataUseCase: UserSessionUseCase,
    private val createVerifyImageUseCase: ImageVerifier,
    private val fetchVerifyCodeUseCase: VerifyCodeLoader,
    private val fetchAppPayMerchantUseCase: PaymentChannels,
    private val sendAppPayDepositUseCase: AppPayDeposit,
    private val getCGGBQrCodeUseCase: CGGBPayQrCodeApi,
    private val getGBBindStatusUseCase: GBBindStatusApi,
    private val getMemberUrlUseCase: GameLauncher,
    private val fetchCryptoExchangeUseCase: CryptoExchange,
    private val fetchCGPayDigitalExchangeUseCase: CGPayDigitalExchangeApi,
    private val fetchDigitalExchangeUseCase: DigitalExchangeUseCase,
    private val fetchCryptoWalletBindUseCase: CryptoWalletBindUseCase,
    getMemberCurrencyUseCase: CurrencyUseCase,
    private val fetchDepositPayDataUseCase: PayDataUseCase
) : BaseViewModel() {

    /**
     * Filled by requestVerifyCode from the verify-code response and passed unchanged to
     * requestQuickDeposit; they stay null if no code was ever requested.
     */
    private var verifySr: String? = null
    /**
     * Set from the verify-image response in loadVerifyImage.
     */
    private var phpSessionId: String? = null
    private var verifySs: String? = null
    private var verifyTs: String? = null
    /**
     * Result of the last bind-status check in checkGBBindStatus; false until that call succeeds.
     */
    var bound: Boolean = false
    /**
     * Set by setFullAmountFlag and cleared by resetPaymentState; sendDeposit maps it to a "Y"/"N"
     * string, while submitAppPay passes the boolean as is.
     */
    private var fullAmountFlag: Boolean = false
    /**
     * Needed only when payData has checkRmCode "Y"; it is cleared after every quick-deposit
     * response, success or error, so each deposit needs it set again.
     */
    private var rmCode: String? = null
    /**
     * Amount string from the last successful fetchPaymentChannels call.
     */
    var channelAmount: String? = null

    // Exchange-rate countdown
    var countDownTimer: Disposable? = null
        /**
         * Read-only outside; assigned in startCountdownTimer and nulled by cancelTimer, and
         * fetchExchangeRate skips a new request while it is set and not disposed.
         */
        private set

    // Countdown started after a crypto deposit was sent
    private var countDownTimerCgGbPay: Disposable? = null

    /**
     * Many methods branch on this value at call time, so it must be set before they are called;
     * the default is PayBank.
     */
    var payType: PaymentChannel2 = PaymentChannel2.PayBank

    val account = MutableLiveData<String>()

    /**
     * Read once at construction, so validateQuickDeposit and submitAppPay never see a later change
     * to the binding.
     */
    private val hasAccountStatus: Boolean = getDepositInfoUseCase.isBankBound()
    private val _payData: LiveData<DepositPayDataResponse> = getDepositPayDataUseCase.observePayData()
    val payData: LiveData<DepositPayDataResponse> = _payData

    /**
     * Emitted by validateQuickDeposit for the bank-style channels when no account is bound.
     */
    private val bankDepositLiveInner = MutableLiveData<Event<Boolean>>()
    val bankDepositResult: MutableLiveData<Event<Boolean>> = bankDepositLiveInner

    /**
     * Emitted by validateQuickDeposit for PayExtremelyFast and PayCheck when no account is bound.
     */
    private val requestStatusLiveInner = MutableLiveData<Event<Boolean>>()
    val requestStatusResult: MutableLiveData<Event<Boolean>> = requestStatusLiveInner

    private val messageLiveInner = MutableLiveData<Event<String>>()
    val messageResult: MutableLiveData<Event<String>> = messageLiveInner

    private val errorMessageLiveInner = MutableLiveData<Event<String>>()
    val errorMessageResult: MutableLiveData<Event<String>> = errorMessageLiveInner

    /**
     * Starts as Event(false); sendDeposit sets Event(true) when the server reports changed deposit
     * limits.
     */
    val hintStatusLive = MutableLiveData<Event<Boolean>>(Event(false))

    /**
     * Written by every list mapping below, so it holds the list of whichever mapping ran last;
     * Transformations.map only runs while its result LiveData is observed.
     */
    var currentBankList: List<PayBank> = emptyList()

    val bankListLive: LiveData<List<PayBank>> = Transformations.map(_payData) { response ->
        currentBankList = response.payBankList
        currentBankList
    }

    val cardBankListLive: LiveData<List<PayBank>> = Transformations.map(payData) { response ->
        currentBankList = response.payCardBankList
        currentBankList
    }

    val phoneBankListLive: LiveData<List<PayBank>> = Transformations.map(payData) { response ->
        currentBankList = response.payPhoneBankList
        currentBankList
    }

    val qrBankListLive: LiveData<List<PayBank>> = Transformations.map(payData) { response ->
        currentBankList = response.payQRCodeBankList
        currentBankList
    }

    val cgPayBankListLive: LiveData<List<PayBank>> = Transformations.map(payData) { response ->
        currentBankList = response.cgPayBankList
        currentBankList
    }

    /**
     * Unlike the other lists, this one is wrapped in Event and falls back to an empty list when
     * gouBauPayBankList is null.
     */
    val payBankList: LiveData<Event<List<PayBank>>> = Transformations.map(payData) { response ->
        currentBankList = response.gouBauPayBankList ?: emptyList()
        Event(currentBankList)
    }

    val cryptoBankList: LiveData<List<PayBank>> = Transformations.map(payData) { response ->
        currentBankList = response.cryptoDepositBankList
        currentBankList
    }

    val digitalBankList: LiveData<List<PayBank>> = Transformations.map(payData) { response ->
        currentBankList = response.payDigitalBankList
        currentBankList
    }

    /**
     * Does not touch currentBankList.
     */
    val otherDepositLive: LiveData<List<OtherDeposit>> = Transformations.map(payData) { it.otherBankList }

    /**
     * payType is read when payData emits, so changing payType later does not re-pick the Abandon
     * until payData emits again. Example: CryptoDeposit at emission time gives abandonCrypto,
     * while PayBank falls to abandon.
     */
    val abandonLive: LiveData<Abandon> = Transformations.map(payData) { response ->
        when (payType) {
            PaymentChannel2.CGPayDeposit -> response.abandonCG
            PaymentChannel2.GouBauPay -> response.abandonGouBau
            PaymentChannel2.CryptoDeposit -> response.abandonCrypto
            else -> response.abandon
        }
    }

    /**
     * Seeded once from the currency use case at construction.
     */
    val currencyLive = MutableLiveData<String>(getMemberCurrencyUseCase.currency)

    /**
     * Filled by fetchPaymentChannels; channelListLiveInner below is filled by fetchAppPayMerchants
     * instead, so the view must observe the stream that matches payType.
     */
    private val channelListLive = MutableLiveData<Event<List<PaymentChannel>>>()
    val channelListResult: LiveData<Event<List<PaymentChannel>>> = channelListLive

    private val _rmCodeRequired = MutableLiveData<Event<Boolean>>()
    val rmCodeRequired: LiveData<Event<Boolean>> = _rmCodeRequired

    /**
     * Base64 image set by loadVerifyImage.
     */
    private val captchaImageLive = MutableLiveData<String>()
    val captchaImageSource: LiveData<String> = captchaImageLive

    private var quickDepositResultLive = MutableLiveData<Event<DepositQuickResponse>>()
    val quickDepositLive: LiveData<Event<DepositQuickResponse>> = quickDepositResultLive

    val appBankList: LiveData<List<PayBank>> = Transformations.map(payData) { response ->
        currentBankList = response.payAppBankList
        currentBankList
    }

    private var channelListLiveInner = MutableLiveData<Event<List<PaymentChannel>>>()
    val channelListData: LiveData<Event<List<PaymentChannel>>> = channelListLiveInner

    private var merchantUrlLiveInner = MutableLiveData<Event<String>>()
    val merchantUrlResult: LiveData<Event<String>> = merchantUrlLiveInner

    private var amountErrorLive = MutableLiveData<Event<Boolean>>()
    val amountErrorSource: MutableLiveData<Event<Boolean>> = amountErrorLive

    private var gameConfigLive = MutableLiveData<Event<GameConfig>>()
    val gameConfigResult: LiveData<Event<GameConfig>> = gameConfigLive

    /**
     * QR code from the last successful submitCgGbPay, meant to be read when depositStatusLive
     * opens the dialog.
     */
    var qrCode: String = ""

    /**
     * true after submitCgGbPay obtains a qrCode; false from checkGBBindStatus when the account is
     * bound or the check fails.
     */
    private var dialogStatusLive = MutableLiveData<Event<Boolean>>()
    val depositStatusLive: LiveData<Event<Boolean>> = dialogStatusLive

    var resetInputEvent = MutableLiveData<Event<Boolean>>()
        private set
    var resetSelectionEvent = MutableLiveData<Event<Boolean>>()
        private set

    /**
     * Starts as an empty string rather than null, so the !! reads in submitAppPay and sendDeposit
     * get a value unless something sets it to null.
     */
    val selectBankId = MutableLiveData<String>("")
    val selectedChannelLive = MutableLiveData<PaymentChannel?>(null)
    val inputAmount = MutableLiveData<String?>(null)

    private var _depositResetEvent = MutableLiveData<Event<Boolean>>()
    var depositResetEvent: MutableLiveData<Event<Boolean>> = _depositResetEvent
        private set

    /**
     * resetPaymentState pushes Event(null) here, so observers must handle a null response.
     */
    private var cryptoResultLive = MutableLiveData<Event<DepositQuickResponse?>>()
    var cryptoResultSource: MutableLiveData<Event<DepositQuickResponse?>> = cryptoResultLive
        private set

    /**
     * Fires once, when the crypto timeout countdown reaches zero.
     */
    private var _cgGbPayTimeout = MutableLiveData<Event<Boolean>>()
    var cgGbPayTimeout: LiveData<Event<Boolean>> = _cgGbPayTimeout
        private set

    /**
     * Cleared to an empty string by updateHasAccount and sent by bindCryptoWallet.
     */
    val inputCryptoWalletAddress = MutableLiveData<String?>(null)

    /**
     * null until updateHasAccount runs; after that, true only if the selected crypto bank has
     * hasAccount "N".
     */
    var autoCheckLive = MutableLiveData<Boolean?>(null)
        private set

    val countdownSecondsLive = MutableLiveData<Int>(0)

    /**
     * Length of the crypto deposit timeout in startCgGbPayCountdown: 10800 seconds, which is three
     * hours.
     */
    private val timeoutSeconds = 10800

    /**
     * Remaining seconds of that timeout, counting from 10799 down to 0.
     */
    val timeoutLive = MutableLiveData<Int>(0)

    /**
     * Set by fetchExchangeRate; rateBasicLive is only set on the CryptoDeposit branch.
     */
    val rateLive = MutableLiveData<Double?>(null)
    val rateBasicLive = MutableLiveData<Double?>(null)

    /**
     * Has no sources until observeCgPayBankList runs with payType CGPayDeposit.
     */
    val checkEnabledLive = MediatorLiveData<Boolean>()
    val bankNameMediator = MediatorLiveData<String>()

    /**
     * Starts true; loadDepositPayData lowers it when its request finishes, whether or not it
     * succeeds.
     */
    var loadingLive = MutableLiveData<Boolean>(true)
        private set

    init {
        // The account name is requested as soon as the view model is built; an error there is
        // swallowed and account stays unset.
        loadAccount()
    }

    fun loadAccount() {
        addDisposable(
            getUserDataUseCase.getCurrentUserDataSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userData: UserData ->
                    account.value = userData.account
                }, {})
        )
    }

    fun openCgPayTeaching() {
        // Both openers pass an empty first argument plus the route name, and the GameConfig
        // arrives through gameConfigResult.
        loadGameConfig(getMemberUrlUseCase.loadGameConfig("", ScreenRoute.CGPayTeaching.name))
    }

    fun openGouBauRegister() {
        loadGameConfig(getMemberUrlUseCase.loadGameConfig("", ScreenRoute.GouBauRegister.name))
    }

    fun onDepositReset() {
        // Input and selection reset events and the cleared payment state are set before
        // depositResetEvent tells the view to rebuild.
        resetFlags()
        resetPaymentState()
        _depositResetEvent.value = Event(true)
    }

    /**
     * Returns true at once when an account is bound. Otherwise it emits the prompt that fits
     * payType and returns false: PayCard posts bankDepositResult, PayCheck posts
     * requestStatusResult, and channels such as CryptoDeposit post nothing.
     */
    fun validateQuickDeposit(): Boolean {
        return if (hasAccountStatus) {
            true
        } else {
            when (payType) {
                PaymentChannel2.PayBank,
                PaymentChannel2.PayCard,
                PaymentChannel2.PayQRCode,
                PaymentChannel2.PayPhone,
                PaymentChannel2.PayApp,
                PaymentChannel2.PayDigitalDeposit
                    -> bankDepositLiveInner.value = Event(true)
                PaymentChannel2.PayExtremelyFast,
                PaymentChannel2.PayCheck
                    -> requestStatusLiveInner.value = Event(true)
                else -> {}
            }
            false
        }
    }

    fun loadDepositPayData() {
        // postValue queues the update for the main thread instead of setting it at once. The
        // response is discarded; payData itself comes from the separate observePayData stream.
        loadingLive.postValue(true)
        addDisposable(
            fetchDepositPayDataUseCase.fetchPayData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _: DepositPayDataResponse ->
                    loadingLive.postValue(false)
                    // For crypto, fresh data refreshes autoCheckLive and clears the wallet
                    // address, for example after bindCryptoWallet.
                    if (payType == PaymentChannel2.CryptoDeposit) {
                        updateHasAccount()
                    }
                }, {
                    loadingLive.postValue(false)
                    throw it
                })
        )
    }

    fun resetFlags() {
        resetInputEvent.value = Event(true)
        resetSelectionEvent.value = Event(true)
    }

    fun submitAppPay() {
        // A null amount becomes -1, which fails the amount > 0 check below; a non-numeric string
        // makes toInt throw.
        val amount = inputAmount.value?.toInt() ?: -1
        if (selectedChannelLive.value != null) {
            val channelId = selectedChannelLive.value?.id
            if (channelId.isNullOrEmpty().not() && amount > 0) {
                // An unbound account gets amountErrorSource instead of a request.
                if (!hasAccountStatus) {
                    amountErrorLive.value = Event(true)
                    return
                }
                addDisposable(
                    sendAppPayDepositUseCase.depositAppPay(
                        selectBankId.value!!,
                        selectedChannelLive.value!!.id,
                        inputAmount.value!!,
                        selectedChannelLive.value!!.payWay ?: "",
                        fullAmountFlag
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: AppPayDepositResponse ->
                            val autoPayUrl = response.autoPayUrl
                            // An exception thrown in onNext is handed by RxJava to the error
                            // callback below, which rethrows it.
                            if (autoPayUrl.isNullOrEmpty()) {
                                throw AIOException("payUrl and autoPayUrl is empty")
                            }
                            merchantUrlLiveInner.value = Event(autoPayUrl)
                        }, { error: Throwable ->
                            throw error
                        })
                )
            }
        }
    }

    /**
     * Called only from checkGBBindStatus, when a full-amount GouBau check finds the account
     * unbound.
     */
    private fun submitCgGbPay() {
        if (selectedChannelLive.value != null) {
            if (!selectedChannelLive.value?.id.isNullOrEmpty()) {
                loadingState().value = Event(true)
                addDisposable(
                    getCGGBQrCodeUseCase.getCGGBPayQrCode(
                        PaymentMethod.GouBauPay.getLabel(),
                        lockTransactionId = selectedChannelLive.value!!.id
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: CGGBPayQrCodeResponse? ->
                            response?.qrCode?.let { code ->
                                qrCode = code
                                // Only a response that carries a qrCode clears loading and opens
                                // the dialog; a null response or null qrCode changes neither.
                                loadingState().value = Event(false)
                                dialogStatusLive.value = Event(true)
                            }
                        }, { error: Throwable ->
                            loadingState().value = Event(false)
                            throw error
                        })
                )
            }
        }
    }

    /**
     * Starts the three-hour timeout after a crypto deposit succeeds. cancelTimer first stops the
     * rate countdown and zeroes countdownSecondsLive, and any earlier timeout is disposed, so only
     * one timeout runs.
     */
    private fun startCgGbPayCountdown() {
        cancelTimer()
        countDownTimerCgGbPay?.dispose()
        val disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(timeoutSeconds.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { second: Long ->
                val remaining = timeoutSeconds - second.toInt() - 1
                // After take(10800), interval emits 0 to 10799, so remaining goes 10799, 10798
                // down to 0, and the timeout event fires once, on the last tick.
                if (remaining == 0) {
                    _cgGbPayTimeout.value = Event(true)
                }
                timeoutLive.value = remaining
            }
        addDisposable(disposable)
        countDownTimerCgGbPay = disposable
    }

    /**
     * Handles only the rate countdown; the crypto timeout is stopped by resetPaymentState or
     * replaced by a new startCgGbPayCountdown.
     */
    fun cancelTimer() {
        countDownTimer?.dispose()
        countDownTimer = null
        countdownSecondsLive.value = 0
    }

    /**
     * Looks up the selected id in cryptoBankList.value, which is only filled while that list is
     * observed; no match gives autoCheckLive false.
     */
    fun updateHasAccount() {
        val useId = selectBankId.value
        val newUse = cryptoBankList.value?.firstOrNull { it.id == useId }
        autoCheckLive.value = newUse?.hasAccount == "N"
        inputCryptoWalletAddress.value = ""
    }

    fun setRmCode(rmCode: String?) {
        this.rmCode = rmCode
    }

    /**
     * The three verify values are stored before the image is loaded, so a later sendDeposit sends
     * them together with the code the user types.
     */
    fun requestVerifyCode() {
        addDisposable(
            fetchVerifyCodeUseCase.fetchVerifyCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: VerifyCodeResponse ->
                    verifySr = data.sr
                    verifySs = data.ss
                    verifyTs = data.ts
                    loadVerifyImage(verifySr ?: "")
                }, { error: Throwable ->
                    loadingState().value = Event(false)
                    throw error
                })
        )
    }

    /**
     * Emits null for pay types other than crypto, CGPay and digital, and when no bank matches;
     * CGPay also skips banks for which notHighIntegrate() is false.
     */
    private fun refreshSelectedBankName() {
        var bankName: String? = null
        when (payType) {
            PaymentChannel2.CryptoDeposit -> {
                bankName = cryptoBankList.value
                    ?.firstOrNull { it.id == selectBankId.value }
                    ?.name
            }
            PaymentChannel2.CGPayDeposit -> {
                bankName = cgPayBankListLive.value
                    ?.firstOrNull { it.id == selectBankId.value && it.notHighIntegrate() }
                    ?.name
            }
            PaymentChannel2.PayDigitalDeposit -> {
                bankName = digitalBankList.value
                    ?.firstOrNull { it.id == selectBankId.value }
                    ?.name
            }
            else -> {}
        }
        bankNameMediator.value = bankName
    }

    /**
     * removeSource before addSource prevents the IllegalArgumentException MediatorLiveData throws
     * when a source is added again with a different observer, so repeated calls are allowed. Does
     * nothing unless payType is CGPayDeposit.
     */
    fun observeCgPayBankList() {
        if (payType == PaymentChannel2.CGPayDeposit) {
            checkEnabledLive.removeSource(cgPayBankListLive)
            checkEnabledLive.removeSource(selectBankId)
            checkEnabledLive.addSource(cgPayBankListLive) { refreshCheckEnabled() }
            checkEnabledLive.addSource(selectBankId) { refreshCheckEnabled() }
        }
    }

    /**
     * Hooks the list for the current payType plus selectBankId, so the name updates when either
     * changes; sources added for an earlier payType are not removed here.
     */
    fun observeSelectedBankName() {
        when (payType) {
            PaymentChannel2.CGPayDeposit -> observeSource(bankNameMediator, cgPayBankListLive) { refreshSelectedBankName() }
            PaymentChannel2.CryptoDeposit -> observeSource(bankNameMediator, cryptoBankList) { refreshSelectedBankName() }
            PaymentChannel2.PayDigitalDeposit -> observeSource(bankNameMediator, digitalBankList) { refreshSelectedBankName() }
            else -> {}
        }
        observeSource(bankNameMediator, selectBankId) { refreshSelectedBankName() }
    }

    /**
     * Errors here post to errorMessageResult instead of being rethrown.
     */
    private fun loadVerifyImage(sr: String) {
        addDisposable(
            createVerifyImageUseCase.verifyImage(sr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: VerifyImageResponse ->
                    captchaImageLive.value = data.base64
                    phpSessionId = data.pHPSESSID
                }, { error: Throwable ->
                    errorMessageLiveInner.value = Event(error.message ?: error.toString())
                }, {})
        )
    }

    fun setFullAmountFlag(fullAmountFlag: Boolean) {
        this.fullAmountFlag = fullAmountFlag
    }

    /**
     * Entry point for a deposit: PayApp goes through submitAppPay and ignores verifyCode, and
     * every other payType uses sendDeposit.
     */
    fun quickDeposit(verifyCode: String? = null) {
        if (payType == PaymentChannel2.PayApp) {
            submitAppPay()
        } else {
            sendDeposit(verifyCode)
        }
    }

    fun sendDeposit(verifyCode: String?) {
        // Example: fullAmountFlag true sends "N", false sends "Y".
        val fullAmount = if (fullAmountFlag) "N" else "Y"
        val amount = inputAmount.value?.toInt() ?: -1
        if (selectedChannelLive.value != null) {
            val channelId = selectedChannelLive.value?.id
            // Nothing is sent and no event is emitted when no channel is selected, the channel id
            // is empty or the amount is not positive.
            if (channelId.isNullOrEmpty().not() && amount > 0) {
                val checkedRmCode: String?
                if (_payData.value?.checkRmCode == "Y") {
                    if (rmCode.isNullOrEmpty()) {
                        _rmCodeRequired.value = Event(true)
                        return
                    }
                    checkedRmCode = rmCode
                } else {
                    checkedRmCode = null
                }
                // The amount is saved under payType.sn before the request, so it stays stored even
                // if the request then fails.
                DepositAmountStore.save(payType.sn, amount.toString())
                loadingState().value = Event(true)
                addDisposable(
                    sendDepositUseCase.requestQuickDeposit(
                        payType.code,
                        selectBankId.value!!,
                        amount,
                        fullAmount,
                        selectedChannelLive.value!!.id,
                        checkedRmCode,
                        verifySr,
                        verifySs,
                        verifyTs,
                        verifyCode
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: DepositQuickResponse ->
                            setRmCode(null)
                            loadingState().value = Event(false)
                            // Crypto results go to cryptoResultSource and start the three-hour
                            // timeout; all other types go to quickDepositLive.
                            when (payType) {
                                PaymentChannel2.CryptoDeposit -> {
                                    cryptoResultLive.value = Event(response)
                                    startCgGbPayCountdown()
                                }

                                else -> quickDepositResultLive.value = Event(response)
                            }
                        }, { error: Throwable ->
                            setRmCode(null)
                            loadingState().value = Event(false)
                            // Non-API errors are rethrown. A changed max or min limit shows the
                            // raw message, raises hintStatusLive and refetches channels for the
                            // same bank; other codes show a formatted message only when
                            // ApiExceptionHelper allows it, and are rethrown otherwise.
                            if (error !is APIException) {
                                throw error
                            }
                            if (error.response.code != DepositQuickResponse.Hint.DEPOSIT_AMOUNT_MAX_LIMIT_CHANGED.strCode
                                && error.response.code != DepositQuickResponse.Hint.DEPOSIT_AMOUNT_MIN_LIMIT_CHANGED.strCode
                            ) {
                                if (!ApiExceptionHelper.shouldShowMessage(error)) {
                                    throw error
                                }
                                val msg = ApiExceptionHelper.formatMessage(error.response.msg, error.response.code)
                                messageLiveInner.value = Event(msg)
                            } else {
                                // Deposit limits changed: show the message and reload the channels
                                errorMessageLiveInner.value = Event(error.response.msg)
                                hintStatusLive.value = Event(true)
                                // Refetching refreshes channelAmount and the channel list;
                                // selectBankId must not be null at this point.
                                fetchPaymentChannels(selectBankId.value!!)
                            }
                        })
                )
            }
        }
    }

    fun bindCryptoWallet() {
        // A missing or non-numeric bank id is sent as 0. On success the pay data is reloaded,
        // which for CryptoDeposit re-runs updateHasAccount.
        addDisposable(
            fetchCryptoWalletBindUseCase.bindCryptoWallet(
                CryptoWalletBindRequest(
                    selectBankId.value?.toIntOrNull() ?: 0,
                    inputCryptoWalletAddress.value?.toString() ?: ""
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadDepositPayData()
                }, {
                    throw it
                })
        )
    }

    /**
     * Enabled only when the selected id matches a CGPay bank for which notHighIntegrate() is true.
     */
    private fun refreshCheckEnabled() {
        val useId = selectBankId.value
        val newUse = cgPayBankListLive.value?.firstOrNull { it.id == useId && it.notHighIntegrate() }
        checkEnabledLive.value = newUse != null
    }

    fun resetPaymentState() {
        selectedChannelLive.value = null
        inputAmount.value = null
        fullAmountFlag = false
        rateLive.value = null
        rateBasicLive.value = null
        cryptoResultLive.value = Event(null)

        // countDownTimer is disposed but not nulled; fetchExchangeRate treats a disposed timer as
        // finished, so a new rate fetch can follow.
        countDownTimer?.dispose()
        countDownTimerCgGbPay?.dispose()
        countdownSecondsLive.value = 0
        timeoutLive.value = 0
    }

    /**
     * PayApp banks load merchants into channelListData; every other type loads channels into
     * channelListResult.
     */
    fun selectBank(bankId: String) {
        if (payType == PaymentChannel2.PayApp) {
            fetchAppPayMerchants(bankId)
        } else {
            fetchPaymentChannels(bankId)
        }
    }

    /**
     * The error path lowers loadingLive before rethrowing.
     */
    private fun fetchPaymentChannels(bankId: String) {
        loadingLive.postValue(true)
        addDisposable(
            fetchPaymentChannelUseCase.fetchPaymentChannel(payType.code, bankId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: PaymentChannelResponse ->
                    channelAmount = response.amount
                    channelListLive.value = Event(response.paymentChannel)
                }, {
                    loadingLive.postValue(false)
                    throw it
                }, {
                })
        )
    }

    /**
     * A null or empty merchant list becomes an AIOException with a localized message, which the
     * error callback rethrows.
     */
    fun fetchAppPayMerchants(bankId: String) {
        addDisposable(
            fetchAppPayMerchantUseCase.getPaymentChannels(bankId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: ArrayList<PaymentChannel>? ->
                    if (data.isNullOrEmpty()) {
                        throw AIOException(ResUtils.getString(R.string.no_merchants_available))
                    }
                    channelListLiveInner.value = Event(data)
                }, {
                    throw it
                })
        )
    }

    /**
     * Runs only for GouBauPay with a selected channel id. A bound account hides the dialog in both
     * modes; an unbound one with isFullAmount requests a QR code through submitCgGbPay, and
     * without it nothing happens.
     */
    fun checkGBBindStatus(isFullAmount: Boolean) {
        if (selectedChannelLive.value != null) {
            if (!selectedChannelLive.value?.id.isNullOrEmpty()) {
                if (payType != PaymentChannel2.GouBauPay) {
                    return
                }
                addDisposable(
                    getGBBindStatusUseCase.getGBBindStatus(selectedChannelLive.value!!.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bindStatusData: GBBindStatusResponse ->
                            bound = StatusCheck.isBound(bindStatusData.bindStatus)
                            if (isFullAmount) {
                                if (bound) {
                                    dialogStatusLive.value = Event(false)
                                } else {
                                    submitCgGbPay()
                                }
                            } else if (bound) {
                                dialogStatusLive.value = Event(false)
                            }
                        }, { error: Throwable ->
                            loadingState().value = Event(false)
                            dialogStatusLive.value = Event(false)
                            throw error
                        })
                )
            }
        }
    }

    /**
     * Errors are logged with Timber and otherwise ignored.
     */
    fun loadGameConfig(observable: Observable<GameConfig>) {
        addDisposable(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: GameConfig ->
                    gameConfigLive.value = Event(data)
                }, { Timber.e(it) })
        )
    }

    /**
     * Skips the request while a rate countdown is live; once that countdown completes or is
     * disposed, RxJava reports it as disposed and a new fetch goes ahead. Crypto and digital
     * deposits use their own rate calls, and every other payType uses the CGPay exchange.
     */
    fun fetchExchangeRate(checkSentBtnStatus: () -> Unit) {
        val timer = countDownTimer
        // A rate countdown is still running
        if (timer != null && !timer.isDisposed) {
            return
        }
        when (payType) {
            PaymentChannel2.CryptoDeposit -> {
                addDisposable(
                    fetchCryptoExchangeUseCase.exchangeCrypto(TransactionType.Deposit.code, selectBankId.value?.toIntOrNull() ?: 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: CryptoExchangeResponse ->
                            rateLive.postValue(response.strRate.toDoubleOrNull())
                            // A missing or unparsable basicRate becomes 1.0, while an unparsable
                            // rate becomes null.
                            rateBasicLive.postValue(response.basicRate?.toDoubleOrNull() ?: 1.0)
                            // iExpire is used as the countdown length in seconds.
                            startCountdownTimer(checkSentBtnStatus, response.iExpire)
                        }, { throw it })
                )
            }

            PaymentChannel2.PayDigitalDeposit -> {
                addDisposable(
                    fetchDigitalExchangeUseCase.fetchDigitalExchange(
                        selectBankId.value?.toIntOrNull() ?: 0,
                        selectedChannelLive.value?.id?.toIntOrNull() ?: 0
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: DigitalExchangeResponse ->
                            rateLive.postValue(response.rate.toDoubleOrNull())
                            startCountdownTimer(checkSentBtnStatus, response.expire)
                        }, { throw it })
                )
            }

            else -> {
                addDisposable(
                    fetchCGPayDigitalExchangeUseCase.cgPayDigitalExchange(TransactionType.Deposit.code, selectBankId.value?.toIntOrNull() ?: 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: CGPayDigitalExchangeResponse ->
                            rateLive.postValue(response.rate.toDoubleOrNull())
                            startCountdownTimer(checkSentBtnStatus, response.expire)
                        }, { throw it })
                )
            }
        }
    }

    /**
     * Ticks once per second, the first tick at once. Example: seconds 30 sets countdownSecondsLive
     * to 29, 28 down to 0 and calls checkSentBtnStatus on each tick; seconds 0 emits nothing. An
     * earlier countDownTimer is not disposed here, but fetchExchangeRate only calls this when none
     * is live.
     */
    private fun startCountdownTimer(checkSentBtnStatus: () -> Unit, seconds: Int) {
        val disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(seconds.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ second: Long ->
                countdownSecondsLive.value = seconds - second.toInt() - 1
                checkSentBtnStatus.invoke()
            }, { throw it })
        addDisposable(disposable)
        countDownTimer = disposable
    }

    fun <T> observeSource(
        mediator: MediatorLiveData<*>,
        source: LiveData<T>,
        onChanged: () -> Unit
    ): MediatorLiveData<*> {
        // Removing first lets the same source be registered again with a fresh lambda on each call
        // without MediatorLiveData rejecting it; the mediator is returned for chaining.
        mediator.removeSource(source)
        mediator.addSource(source) { onChanged.invoke() }
        return mediator
    }
}
