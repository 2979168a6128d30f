/*
 * Holds the state of one withdrawal form for the bank, CGPay, GouBau and crypto methods and talks
 * to their APIs. setDispensingType picks the method and fills the member's account and currency.
 * The fetch calls go through load, which runs the maintenance check before the method's display
 * request. submitWithdrawalRequest asks for the audit, and submitWithdrawal sends the entered
 * fields to the API chosen by dispensingType. Both rate calls share one countdown in
 * rateCountdown. Every failure goes through postError into errorEvent, and the page reads each
 * result as a one-shot Event.
 */
package bbin.mobile.viewmodel.member.withdrawal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.core.util.ScreenRoute
import app.deposit2.BalanceRecycleUseCase
import app.deposit2.CryptoWalletBindUseCase
import app.dispensing.dialog.PaymentMethod
import app.member.launch.GameLauncher
import app.repo.login.LoginRepository
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.deposit.ApplyCGPayDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCGPayDispensingResponse
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingResponse
import bbin.mobile.data.api.deposit.ApplyDispensingRequest
import bbin.mobile.data.api.deposit.ApplyDispensingResponse
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse
import bbin.mobile.data.api.deposit.CheckCGPayRealNameResponse
import bbin.mobile.data.api.deposit.CheckDispensingResponse
import bbin.mobile.data.api.deposit.CryptoDispensingDisplayResponse
import bbin.mobile.data.api.deposit.CryptoExchangeResponse
import bbin.mobile.data.api.deposit.CryptoWalletBindRequest
import bbin.mobile.data.api.deposit.DispensingDisplayResponse
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.data.model.GameConfig
import bbin.mobile.extension.exception.APIException
import bbin.mobile.extension.exception.GMEmergencyMaintainException
import bbin.mobile.extension.exception.MaintainByListException
import bbin.mobile.extension.exception.UserPermissionException
import deposit.crypto.ApplyCryptoDispensing
import deposit.crypto.CryptoDispensingDisplay
import deposit.crypto.CryptoExchange
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import s.a.m.d.cgpay.ApplyCGPayDispensingApi
import s.a.m.d.cgpay.CGPayDigitalExchangeApi
import s.a.m.d.cgpay.CGPayDispensingDisplayApi
import s.a.m.d.cgpay.CheckCGPayRealNameApi
import s.a.m.d.deposit.ApplyDispensingApi
import s.a.m.d.deposit.CheckDispensingApi
import s.a.m.d.deposit.DispensingDisplayApi
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * The withdrawal form (bank, CGPay, GouBau, crypto): loads the method's display data, keeps what
 * the member enters, checks the withdrawal with the platform and sends it; the balance recycle
 * button and the crypto rate confirmation.
 */
class DispensingSendViewModel(
    private val userRepository: LoginRepository,
    private val displayApi: DispensingDisplayApi,
    private val checkApi: CheckDispensingApi,
    private val applyApi: ApplyDispensingApi,
    private val cgPayDisplayApi: CGPayDispensingDisplayApi,
    private val realNameApi: CheckCGPayRealNameApi,
    private val applyCgPayApi: ApplyCGPayDispensingApi,
    private val cgPayExchangeApi: CGPayDigitalExchangeApi,
    private val cryptoDisplayApi: CryptoDispensingDisplay,
    private val cryptoExchange: CryptoExchange,
    private val applyCryptoApi: ApplyCryptoDispensing,
    private val walletBindUseCase: CryptoWalletBindUseCase,
    private val balanceRecycleUseCase: BalanceRecycleUseCase,
    private val maintainRepository: MaintainRepository,
    private val gameLauncher: GameLauncher
) : BaseViewModel() {

    /**
     * Defaults to Bank. Every call that picks an API, a label or a route reads this field, so
     * setDispensingType must run before fetching, reloading or submitting for any other method.
     */
    private var dispensingType: PaymentMethod = PaymentMethod.Bank
    /**
     * Stays null until the page sets it. Bank and CGPay requests send it as it stands, null
     * included, while validateName sends an empty string instead.
     */
    private var withdrawalPerson: String? = null
    /**
     * Written by setPassword and setWithdrawPassword, and sent by submitWithdrawal as an empty
     * string while still null.
     */
    private var withdrawalPassword: String? = null
    // Read and written as properties by the form's observers and through get/set calls by the page.
    @get:JvmName("selectedAccountIdValue") @set:JvmName("selectedAccountIdValue")
    var selectedAccountId: String? = null
    /**
     * Kept as the text the member typed; nothing here parses or checks it before it is sent.
     */
    @get:JvmName("amountValue") @set:JvmName("amountValue")
    var amount: String? = null
    /**
     * The running rate countdown. Within this class, startCountdown disposes the previous one
     * before starting another, and onAccountChanged disposes it and clears it.
     */
    private var rateDisposable: Disposable? = null

    /**
     * Each method keeps its own display data, so switching methods leaves the other methods' last
     * answers in place.
     */
    private val bankDisplay = MutableLiveData<DispensingDisplayResponse>()
    private val cgPayDisplay = MutableLiveData<CGPayDispensingDisplayResponse>()
    private val cryptoDisplay = MutableLiveData<CryptoDispensingDisplayResponse>()
    /**
     * Carries the audit answer of submitWithdrawalRequest; the page decides from it which prompt
     * to show.
     */
    private val accountEvent = MutableLiveData<Event<CheckDispensingResponse>>()
    private val applyDispensingResult = MutableLiveData<Event<ApplyDispensingResponse>>()
    private val applyCgPayResult = MutableLiveData<Event<ApplyCGPayDispensingResponse>>()
    private val applyCryptoResult = MutableLiveData<Event<ApplyCryptoDispensingResponse>>()
    private val cgPayStatusEvent = MutableLiveData<Event<CheckCGPayRealNameResponse>>()
    /**
     * Set to null when the CGPay display has no bound account.
     */
    private val cgPayAccount = MutableLiveData<CGPayDispensingDisplayResponse.Account?>()
    /**
     * Fires only for a bound wallet whose account number is not empty.
     */
    private val cgPayAccountEvent = MutableLiveData<Event<CgPayAccount>>()
    private val cryptoExchangeEvent = MutableLiveData<Event<CryptoExchangeResponse>>()
    /**
     * Seconds left on the confirmed rate; it starts at 0 and falls back to 0 when the countdown
     * ends or is cancelled.
     */
    private val rateCountdown = MutableLiveData(0)
    /**
     * The pair holds the new balance as the platform sent it, then the amount it moved by.
     */
    private val balanceTransferEvent = MutableLiveData<Event<Pair<String, Double>>>()
    private val loadingEvent = MutableLiveData<Event<Boolean>>()
    private val pageLoadingEvent = MutableLiveData<Event<Boolean>>()
    /**
     * The pair holds the dialog key from postError and an optional message; only the "state" and
     * "error" keys carry a message.
     */
    private val errorEvent = MutableLiveData<Event<Pair<String, Any?>>>()
    private val maintainEvent = MutableLiveData<Event<GMEmergencyMaintainResponse>>()
    private val currencyList = MutableLiveData<List<CGPayDispensingDisplayResponse.CGDigital>?>()
    /**
     * Written by the page through currencyIdData(). onRateConfirmed parses it to an Int (0 when
     * null or not numeric), while CGPay requests send the raw string.
     */
    private val currencyId = MutableLiveData<String?>()
    private val currency = MutableLiveData<String>()
    private val gouBauDialogEvent = MutableLiveData<Event<Boolean>>()
    private val rebateGameEvent = MutableLiveData<Event<GameConfig>>()
    private val bindSuccess = MutableLiveData<Event<Boolean>>()
    private val gameUrl = MutableLiveData<Event<GameConfig>>()

    /** The member's account and currency, which the form shows beside the balance. */
    val accountInfo = MutableLiveData<Map<String, String>>()
    /** The member's balance as the form shows it (amount and currency). */
    val balanceText = MutableLiveData<String>()
    /** What the member receives: the amount less the fee (plus any offer). */
    val totalFee = MutableLiveData<Long>()
    /**
     * The same LiveData object as totalFee, not a copy, so a write through either name reaches the
     * observers of both.
     */
    val handlingFee = totalFee

    /** The currency the real-name rules follow. */
    val currencyCode: String get() = userRepository.getCurrentUser().currency

    /** A CGPay or GouBau wallet the member has bound. */
    data class CgPayAccount(val bankName: String, val bankAccount: String)

    /**
     * Also copies the current user's account and currency into accountInfo and currency, so the
     * header fills without a network call.
     */
    fun setDispensingType(type: PaymentMethod) {
        dispensingType = type
        val user = userRepository.getCurrentUser()
        accountInfo.value = mapOf("account" to user.account, "currency" to user.currency)
        currency.value = user.currency
    }

    /**
     * The same label is sent as an argument to the check, display, apply and real-name calls,
     * which is how CGPay and GouBau share one set of APIs.
     */
    fun getTypeLabel(): String = dispensingType.getLabel()

    fun getWithdrawalPerson() = withdrawalPerson
    fun setWithdrawalPerson(person: String) { withdrawalPerson = person }
    fun getWithdrawalPassword() = withdrawalPassword
    fun setPassword(password: String) { withdrawalPassword = password }
    /**
     * Each field has several getters and setters that read or write the same backing value. For
     * example, setAccountNumber, setSelectedAccount and setAccountId all write selectedAccountId,
     * and only setAccountId takes a null.
     */
    fun setWithdrawPassword(password: String) = setPassword(password)
    fun getSelectedAccountId() = selectedAccountId
    fun getSelectedAccountKey() = selectedAccountId
    fun setSelectedAccount(id: String) { selectedAccountId = id }
    fun setAccountNumber(id: String) = setSelectedAccount(id)
    fun setAccountId(id: String?) { selectedAccountId = id }
    fun getWithdrawalAmount() = amount
    fun setAmountInput(input: String) { amount = input }
    fun setAmount(input: String) { amount = input }

    /** The address of the selected crypto wallet; empty while none is set. */
    fun getCryptoAddress(): String =
        cryptoDisplay.value?.listWithdrawCrypto?.firstOrNull { it.strId == selectedAccountId }?.address.orEmpty()

    fun getBankDisplay(): LiveData<DispensingDisplayResponse> = bankDisplay
    fun getCgPayDisplay(): LiveData<CGPayDispensingDisplayResponse> = cgPayDisplay
    fun getCryptoDisplay(): LiveData<CryptoDispensingDisplayResponse> = cryptoDisplay
    fun getAccountEvent(): LiveData<Event<CheckDispensingResponse>> = accountEvent
    fun getApplyDispensingResult(): LiveData<Event<ApplyDispensingResponse>> = applyDispensingResult
    fun getApplyCgPayResult(): LiveData<Event<ApplyCGPayDispensingResponse>> = applyCgPayResult
    fun getApplyCryptoResult(): LiveData<Event<ApplyCryptoDispensingResponse>> = applyCryptoResult
    fun getCgPayStatusEvent(): LiveData<Event<CheckCGPayRealNameResponse>> = cgPayStatusEvent
    fun getCgPayAccount(): LiveData<CGPayDispensingDisplayResponse.Account?> = cgPayAccount
    fun getCgPayAccountEvent(): LiveData<Event<CgPayAccount>> = cgPayAccountEvent
    fun getCryptoExchangeEvent(): LiveData<Event<CryptoExchangeResponse>> = cryptoExchangeEvent
    /**
     * Returned as MutableLiveData, unlike the others, so the page can also write the countdown.
     */
    fun getRateCountdown(): MutableLiveData<Int> = rateCountdown
    fun getRateDisposable() = rateDisposable
    /**
     * Stores the disposable as given; the next startCountdown or onAccountChanged is what disposes
     * it.
     */
    fun setRateDisposable(disposable: Disposable?) { rateDisposable = disposable }
    fun getBalanceTransferEvent(): LiveData<Event<Pair<String, Double>>> = balanceTransferEvent
    fun getLoadingEvent(): LiveData<Event<Boolean>> = loadingEvent
    fun getPageLoadingEvent(): LiveData<Event<Boolean>> = pageLoadingEvent
    fun getErrorEvent(): LiveData<Event<Pair<String, Any?>>> = errorEvent
    fun getMaintainEvent(): LiveData<Event<GMEmergencyMaintainResponse>> = maintainEvent
    fun getCurrencyList(): LiveData<List<CGPayDispensingDisplayResponse.CGDigital>?> = currencyList
    /**
     * Mutable so the page can store the currency chosen in its picker.
     */
    fun currencyIdData(): MutableLiveData<String?> = currencyId
    fun getCurrency(): LiveData<String> = currency
    fun getMemberInfo(): LiveData<Map<String, String>> = accountInfo
    /**
     * getMemberInfo and getBankMap both hand out accountInfo, filled by setDispensingType.
     */
    fun getBankMap(): LiveData<Map<String, String>> = accountInfo
    fun getBalanceLabel(): MutableLiveData<String> = balanceText
    fun getGouBauDialogEvent(): LiveData<Event<Boolean>> = gouBauDialogEvent
    fun getRebateGameEvent(): LiveData<Event<GameConfig>> = rebateGameEvent
    fun bindSuccess(): LiveData<Event<Boolean>> = bindSuccess
    fun gameUrl(): LiveData<Event<GameConfig>> = gameUrl

    /** The rate the member confirmed last, as the result dialog shows it. */
    fun getExchangeRate(): String = cryptoExchangeEvent.value?.peekContent()?.strRate.orEmpty()

    /** The GouBau wallet's name and account, for its top-up dialog. */
    fun getGouBauInfo(): CgPayAccount? = cgPayAccount.value?.let { CgPayAccount(it.bank_name, it.bank_account) }

    /**
     * Each fetch goes through load, so the page loader and the maintenance check run the same way
     * for every method.
     */
    fun fetchBankData() = load(displayApi.getDispensingDisplay()) { bankDisplay.value = it }

    /**
     * CGPay and GouBau share this call, and the label tells the platform which wallet is meant.
     */
    fun fetchCgPayData() = load(cgPayDisplayApi.getCGPayDispensingDisplay(dispensingType.getLabel())) {
        cgPayAccount.value = it.account
        // A bound wallet with an empty account number sets cgPayAccount but raises no
        // cgPayAccountEvent.
        it.account?.takeIf { account -> account.bank_account.isNotEmpty() }?.let { account ->
            cgPayAccountEvent.value = Event(CgPayAccount(account.bank_name, account.bank_account))
        }
        // May be null when the display sends no digital currencies; cgPayDisplay is set last,
        // after the account and the currency list.
        currencyList.value = it.digital
        cgPayDisplay.value = it
    }

    /**
     * The crypto display API gives a single-value source, turned into an Observable here so it
     * fits load.
     */
    fun fetchCryptoData() = load(cryptoDisplayApi.getCryptoDispensingDisplay().toObservable()) {
        cryptoDisplay.value = it
    }

    /** Loads the page again for the method in use (after a recycle or a time-out). */
    fun reload() {
        // CGPay and GouBau both reload through fetchCgPayData, and dispensingType's label sets
        // which one the request asks for.
        when (dispensingType) {
            PaymentMethod.Bank -> fetchBankData()
            PaymentMethod.CGPay, PaymentMethod.GouBauPay -> fetchCgPayData()
            PaymentMethod.Crypto -> fetchCryptoData()
        }
    }

    /**
     * Shows the page loader, then hides it on success and on error alike; a failure of the
     * maintenance check alone does not stop the page load.
     */
    private fun <T : Any> load(source: Observable<T>, onData: (T) -> Unit) {
        pageLoadingEvent.value = Event(true)
        // The maintenance answer (which may turn the recycle button on) lands before the page's
        // data, whose zero balance turns it off.
        add(checkMaintain().ignoreElements().andThen(source.subscribeOn(Schedulers.io()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The loader is hidden before onData runs, so observers of the display see the
                // page already unblocked.
                pageLoadingEvent.value = Event(false)
                onData(it)
            }, {
                pageLoadingEvent.value = Event(false)
                // A failed page load only raises an error dialog; the display data keep their
                // earlier value.
                postError(it)
            }))
    }

    /** The platform's emergency maintenance, which turns the balance recycle button off. */
    private fun checkMaintain(): Observable<GMEmergencyMaintainResponse> = userRepository.loadSessionInfo()
        .flatMapObservable { maintainRepository.checkGmEmergencyMaintain(it.userId, it.sid, 4) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { maintainEvent.value = Event(it) }
        .onErrorResumeNext { e: Throwable -> timber.log.Timber.w(e); Observable.empty() }

    /** Asks the platform whether the withdrawal passes its audit; the answer decides the prompts. */
    fun submitWithdrawalRequest() {
        // Uses the form loader (loadingEvent), not the page loader, because the page is already
        // shown.
        loadingEvent.value = Event(true)
        // Only the method's label is sent; the amount, account and password are not part of the
        // audit.
        add(checkApi.checkDispensing(dispensingType.getLabel())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingEvent.value = Event(false)
                accountEvent.value = Event(it)
            }, {
                loadingEvent.value = Event(false)
                postError(it)
            }))
    }

    /** Sends the withdrawal of the method in use with what the member entered. */
    fun submitWithdrawal() {
        // Null fields are sent as empty strings; for example, no wallet chosen sends the account
        // as "".
        val amount = amount.orEmpty()
        val password = withdrawalPassword.orEmpty()
        val account = selectedAccountId.orEmpty()
        loadingEvent.value = Event(true)
        // Typed Observable<out Any> so the three response kinds share one subscription. Each
        // branch posts its own result with postValue in doOnNext, which runs on the io thread
        // before observeOn.
        val request: Observable<out Any> = when (dispensingType) {
            // The bank request is the only one built from applyApi, and it sends withdrawalPerson
            // as it may be, null included.
            PaymentMethod.Bank -> applyApi.applyDispensing(ApplyDispensingRequest(amount, password, account, withdrawalPerson))
                .doOnNext { applyDispensingResult.postValue(Event(it)) }
            // currencyId is read at submit time, so the currency chosen last is the one sent, or
            // null if none was chosen.
            PaymentMethod.CGPay, PaymentMethod.GouBauPay -> applyCgPayApi.applyCGPayDispensing(
                ApplyCGPayDispensingRequest(amount, password, account, dispensingType.getLabel(), currencyId.value, withdrawalPerson)
            ).doOnNext { applyCgPayResult.postValue(Event(it)) }
            // The crypto request sends no name and no currency, only the amount, password and
            // wallet id.
            PaymentMethod.Crypto -> applyCryptoApi.applyCryptoDispensing(ApplyCryptoDispensingRequest(amount, password, account))
                .toObservable().doOnNext { applyCryptoResult.postValue(Event(it)) }
        }
        // The success handler only hides the loader, since each branch has already posted its
        // result.
        add(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadingEvent.value = Event(false) }, {
                loadingEvent.value = Event(false)
                postError(it)
            }))
    }

    /** Brings the game wallets' money back into the balance; the message and the amount moved. */
    fun transferBalance() {
        // The starting balance comes from the bank display, else from the CGPay display, else
        // stays null when neither has a numeric value.
        val before = bankDisplay.value?.bb_balance?.toDoubleOrNull() ?: cgPayDisplay.value?.bb_balance?.toDoubleOrNull()
        loadingEvent.value = Event(true)
        add(balanceRecycleUseCase.fetchBalanceRecycle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingEvent.value = Event(false)
                // A balance text that does not parse counts as 0.0 for the difference, while the
                // raw text is still passed on.
                val after = it.balance.toDoubleOrNull() ?: 0.0
                // A start of 100.0 and a new balance of "150.5" give a moved amount of 50.5. With
                // no known start, the start is taken as the new balance, so the amount is 0.0.
                balanceTransferEvent.value = Event(Pair(it.balance, after - (before ?: after)))
            }, {
                loadingEvent.value = Event(false)
                postError(it)
            }))
    }

    /** Checks the real name with CGPay for the wallet in use. */
    fun validateName() {
        // Sends an empty name while none was entered; the answer goes to cgPayStatusEvent for the
        // page to judge.
        add(realNameApi.checkCGPayRealName(withdrawalPerson.orEmpty(), dispensingType.getLabel())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cgPayStatusEvent.value = Event(it) }, { postError(it) }))
    }

    /** A new currency of the CGPay wallet asks for its rate again. */
    fun applyCurrency() = onRateConfirmed()

    /**
     * Cancels the countdown and resets it to 0, so a rate fetched for the previous account no
     * longer shows as held.
     */
    fun onAccountChanged() {
        rateDisposable?.dispose()
        rateDisposable = null
        rateCountdown.value = 0
    }

    /** The CGPay wallet's rate for the chosen currency: it holds while its countdown runs. */
    fun onRateConfirmed() {
        // The rate itself is not stored, only its expiry, which starts the shared countdown.
        loadingEvent.value = Event(true)
        // A currency id of "12" sends 12; a null or non-numeric id sends 0.
        add(cgPayExchangeApi.cgPayDigitalExchange("withdrawal", currencyId.value?.toIntOrNull() ?: 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingEvent.value = Event(false)
                startCountdown(it.expire)
            }, {
                loadingEvent.value = Event(false)
                postError(it)
            }))
    }

    /** Fetches the selected wallet's exchange rate; it holds until its expiry counts down to 0. */
    fun confirmRate() {
        // Uses the chosen wallet, else the first wallet in the crypto display. With neither, it
        // returns before the loader shows.
        val account = selectedAccountId ?: cryptoDisplay.value?.listWithdrawCrypto?.firstOrNull()?.strId ?: return
        loadingEvent.value = Event(true)
        // A wallet id that is not numeric is sent as 0.
        add(cryptoExchange.exchangeCrypto("withdrawal", account.toIntOrNull() ?: 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingEvent.value = Event(false)
                // Stored before the countdown starts, so getExchangeRate can read this rate for
                // the result dialog.
                cryptoExchangeEvent.value = Event(it)
                startCountdown(it.iExpire)
            }, {
                loadingEvent.value = Event(false)
                postError(it)
            }))
    }

    /**
     * intervalRange emits 1 up to seconds, one a second, starting one second in. With 30 the
     * countdown shows 30, then 29, and so on down to 0 after 30 seconds, and with 0 it emits
     * nothing and the value stays 0.
     */
    private fun startCountdown(seconds: Int) {
        rateDisposable?.dispose()
        rateCountdown.value = seconds
        rateDisposable = Observable.intervalRange(1, seconds.toLong(), 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { rateCountdown.value = (seconds - it).toInt() }
    }

    /** The member-centre page where the method's wallet (or bank account) is added. */
    fun goToAddWallet() {
        // The when covers all four methods, so it stays exhaustive without an else only while
        // PaymentMethod has these four.
        val route = when (dispensingType) {
            PaymentMethod.CGPay -> ScreenRoute.CGPayBinding
            PaymentMethod.GouBauPay -> ScreenRoute.GouBauRegister
            PaymentMethod.Crypto -> ScreenRoute.CryptoWithdraw
            PaymentMethod.Bank -> ScreenRoute.BankData
        }
        // The route's name is passed as both arguments. The loaded config goes to rebateGameEvent
        // for the page to open, and gameUrl is not written here.
        add(gameLauncher.loadGameConfig(route.name, route.name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rebateGameEvent.value = Event(it) }, { postError(it) }))
    }

    /** Binds the wallet address to the crypto account; on success the form opens again. */
    fun bindWallet(accountId: String, address: String) {
        loadingEvent.value = Event(true)
        // An account id that is not numeric is sent as 0.
        add(walletBindUseCase.bindCryptoWallet(CryptoWalletBindRequest(accountId.toIntOrNull() ?: 0, address))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingEvent.value = Event(false)
                // The page listens for this to open the form again.
                bindSuccess.value = Event(true)
            }, {
                loadingEvent.value = Event(false)
                postError(it)
            }))
    }

    /** The error dialogs the form knows by key; a refusal shows the platform's message. */
    private fun postError(error: Throwable) {
        // The branches are tried from top to bottom, and the first type that matches sets the key.
        // A time-out gives ("timeOut", null), and any error not listed falls to the last branch
        // with no message.
        errorEvent.value = Event(
            when (error) {
                is SocketTimeoutException -> Pair("timeOut", null)
                is UserPermissionException -> Pair("state", error.message)
                is MaintainByListException -> Pair("MBLstate", null)
                is GMEmergencyMaintainException -> Pair("error", error.message)
                is APIException -> Pair("error", error.message)
                else -> Pair("", null)
            }
        )
    }
}
