/*
 * Drives a quick-pay deposit screen: it loads the payment setup, builds the list of payment
 * methods to show, looks up channels for an account, sends deposits and queries past entries.
 * fetchDefault stores payMethodList and then calls fetchData unless the login status is false.
 * fetchData fills the bank lists and rebuilds displayList, offering only methods that appear in
 * payMethodList, so fetchDefault must succeed first. The screen writes the public form fields
 * directly; fetchChannels, submitDeposit and fetchEntries read them and return without a request
 * when required ones are missing. Results reach the screen through LiveData, mostly wrapped in
 * Event, and unhandled errors are rethrown from the Rx error callbacks.
 */
package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.deposit.quick.PayQuickDataService
import app.deposit.quick.PayQuickDefaultService
import app.deposit.quick.PayQuickDepositService
import app.deposit.quick.PayQuickEntriesService
import app.deposit.quick.PaymentChannelService
import app.norranex.OnlineServiceLoader
import app.login2.LoginStatusUseCase
import app.core.base.BaseViewModel
import app.analytics.AnalyticsTracker
import app.core.util.Event
import app.core.util.PaymentChannel2
import app.core.util.ResUtils
import app.core.util.error.ApiExceptionHelper
import bbin.mobile.data.api.deposit.Abandon
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.data.api.deposit.PayQuickDataResponse
import bbin.mobile.data.api.deposit.PayQuickDefaultResponse
import bbin.mobile.data.api.deposit.PayQuickDepositResponse
import bbin.mobile.data.api.deposit.PayQuickEntriesListResponse
import bbin.mobile.data.api.deposit.PaymentChannel
import bbin.mobile.extension.exception.APIException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.game6.`in`.r1.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The constructor takes the login-status use case only to read its LiveData into loginResult; the
 * other services are kept for the fetch and deposit calls.
 */
class PayQuickViewModel(
    private val fetchPayQuickDefaultUseCase: PayQuickDefaultService,
    private val fetchPayQuickDataUseCase: PayQuickDataService,
    private val fetchPayQuickChannelUseCase: PaymentChannelService,
    private val payQuickDepositUseCase: PayQuickDepositService,
    private val fetchPayQuickEntriesListUseCase: PayQuickEntriesService,
    private val fetchOnlineServiceUseCase: OnlineServiceLoader,
    getLoginResultUseCase: LoginStatusUseCase
) : BaseViewModel() {
    /**
     * accountName and accountNumber must both be non-empty, or fetchChannels and submitDeposit
     * return without sending anything.
     */
    var accountName: String? = null
    var accountNumber: String? = null
    var selectedChannel: PaymentChannel? = null
    var amount: String? = null
    var promoCode: String? = null
    /**
     * fetchEntries needs both startDate and endDate; each is sent as a yyyy-MM-dd string.
     */
    var startDate: Calendar? = null
    var endDate: Calendar? = null
    /**
     * Read only when selectedPayMethod is the QR code method.
     */
    var searchKeyword: String? = null
    /**
     * Checked each time fetchData rebuilds displayList; HISTORY puts an "all" entry first.
     */
    var mode: PayQuickMode = PayQuickMode.DEPOSIT
    /**
     * The login value controls several paths: false stops fetchDefault before fetchData, true
     * drops the promo code in fetchChannels and submitDeposit, and the value also decides how
     * fetchData reports errors.
     */
    val loginResult: MutableLiveData<Boolean> = getLoginResultUseCase.getLoginStatus()

    private val mutableDefaultResponse = MutableLiveData<PayQuickDefaultResponse>()
    val defaultResponse: LiveData<PayQuickDefaultResponse> = mutableDefaultResponse
    /**
     * Empty until fetchDefault succeeds, so a fetchData result that arrives before then adds no
     * method entries.
     */
    private var payMethodList: List<String> = emptyList()
    private val mutableDataResponse = MutableLiveData<PayQuickDataResponse>()
    val dataResponse: LiveData<PayQuickDataResponse> = mutableDataResponse

    /**
     * The Boolean is true with an empty message after fetchData succeeds, and false with a
     * formatted message after it fails while the user is not logged in.
     */
    private val mutableErrorMessage = MutableLiveData<Event<Pair<Boolean, String>>>()
    val errorMessage: LiveData<Event<Pair<Boolean, String>>> = mutableErrorMessage

    /**
     * fetchData clears and refills this same list on each success; it is a plain list, not
     * LiveData.
     */
    val displayList = mutableListOf<PayBank>()
    var payBankList = listOf<PayBank>()
    var payCardBankList = listOf<PayBank>()
    var payPhoneBankList = listOf<PayBank>()
    private var payQRCodeBankList = listOf<PayBank>()

    private val mutableChannels = MutableLiveData<Event<List<PaymentChannel>>>()
    val channels: LiveData<Event<List<PaymentChannel>>> = mutableChannels
    private val mutableAbandon = MutableLiveData<Abandon>()
    val abandon: LiveData<Abandon> = mutableAbandon

    private val mutablePayResult = MutableLiveData<Event<PayQuickDepositResponse>>()
    val payResult: LiveData<Event<PayQuickDepositResponse>> = mutablePayResult

    private val mutableMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage
    /**
     * Set to true by fetchDefault; fetchDefault clears it itself only on failure or when the login
     * value is false, otherwise fetchData clears it.
     */
    val mutableLoading = MutableLiveData<Event<Boolean>>()
    // Loading of a deposit being sent.
    val payLoading = MutableLiveData<Event<Boolean>>()
    private val mutableToastMessage = MutableLiveData<Event<String>>()
    val toastMessage: MutableLiveData<Event<String>> = mutableToastMessage
    /**
     * Turned into the country argument of the deposit: true sends "N", false sends "Y".
     */
    private var firstDeposit: Boolean = true

    private val mutableEntriesList = MutableLiveData<PayQuickEntriesListResponse>()
    val entriesList: LiveData<PayQuickEntriesListResponse> = mutableEntriesList
    private val mutableLoadingEntries = MutableLiveData<Event<Boolean>>()
    val loadingEntries: LiveData<Event<Boolean>> = mutableLoadingEntries

    /**
     * Sent unchanged as the method filter in fetchEntries; an empty value stops the query.
     */
    var selectedPayMethod: String = "all"

    enum class PayQuickMode {
        DEPOSIT,
        HISTORY,
        GUIDE
    }

    fun fetchDefault() {
        mutableLoading.value = Event(true)
        addDisposable(
            fetchPayQuickDefaultUseCase.fetchDefault()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableDefaultResponse.value = it
                    payMethodList = it.payMethodList
                    // A null login value counts as not false, so the chain continues to fetchData
                    // and loading stays on until that call ends.
                    if (loginResult.value == false) {
                        mutableLoading.value = Event(false)
                    } else {
                        fetchData()
                    }
                }, {
                    mutableLoading.value = Event(false)
                    if (it is APIException) {
                        if (ApiExceptionHelper.isKnownError(it)) {
                            // Known API errors become a toast; any other error is rethrown from
                            // this callback.
                            mutableToastMessage.value = Event(ApiExceptionHelper.formatMessage(it.response.msg, it.response.code))
                        } else {
                            throw it
                        }
                    } else {
                        throw it
                    }
                })
        )
    }

    fun fetchEntries() {
        if (startDate == null || endDate == null) {
            return
        }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // These locals shadow the Calendar fields. The format is zero-padded, so month 3 day 5
        // gives "-03-05".
        val startDate = format.format(startDate!!.time)
        val endDate = format.format(endDate!!.time)
        if (selectedPayMethod.isEmpty()) {
            return
        }

        // QR code entries need a keyword; other methods are queried without one
        val keyword = if (selectedPayMethod == PaymentChannel2.PayQRCode.code) {
            // Returns before the loading flag is set, so no loading event is sent.
            if (searchKeyword.isNullOrEmpty()) {
                return
            }
            searchKeyword
        } else {
            null
        }
        // Both the success and the error path clear this flag before anything else can happen.
        mutableLoadingEntries.value = Event(true)
        addDisposable(
            fetchPayQuickEntriesListUseCase.fetchEntries(startDate, endDate, selectedPayMethod, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableEntriesList.value = it
                    mutableLoadingEntries.value = Event(false)
                }, {
                    mutableLoadingEntries.value = Event(false)
                    throw it
                }, {})
        )
    }

    /**
     * The promo code is passed through as given, and the default is null. fetchDefault calls this
     * with no argument.
     */
    fun fetchData(promoCode: String? = null) {
        addDisposable(
            fetchPayQuickDataUseCase.fetchData(promoCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableDataResponse.value = it
                    payBankList = it.payBankBankList
                    payCardBankList = it.payCardBankList
                    payPhoneBankList = it.payPhoneBankList
                    payQRCodeBankList = it.payQRCodeBankList

                    mutableAbandon.value = it.abandon
                    // The list is cleared before it is rebuilt, so repeated successes do not add
                    // duplicate entries.
                    displayList.clear()

                    if (mode == PayQuickMode.HISTORY) {
                        displayList.add(
                            PayBank("all", ResUtils.getString(R.string.pay_quick_all), "all")
                        )
                    }

                    // Bank, card and phone each add one grouped entry with id "-1", while the QR
                    // method adds every QR bank itself. Example: with bank and QR allowed, a
                    // non-empty bank list and two QR banks, DEPOSIT mode shows 3 entries and
                    // HISTORY mode shows 4.
                    if (payMethodList.contains(PaymentChannel2.PayBank.code) &&
                        payBankList.isNotEmpty()
                    ) {
                        displayList.add(
                            PayBank("-1", ResUtils.getString(R.string.pay_method_bank), PaymentChannel2.PayBank.code)
                        )
                    }
                    if (payMethodList.contains(PaymentChannel2.PayCard.code) &&
                        payCardBankList.isNotEmpty()
                    ) {
                        displayList.add(
                            PayBank("-1", ResUtils.getString(R.string.pay_method_card), PaymentChannel2.PayCard.code)
                        )
                    }
                    if (payMethodList.contains(PaymentChannel2.PayPhone.code) &&
                        payPhoneBankList.isNotEmpty()
                    ) {
                        displayList.add(
                            PayBank("-1", ResUtils.getString(R.string.pay_method_phone), PaymentChannel2.PayPhone.code)
                        )
                    }
                    if (payMethodList.contains(PaymentChannel2.PayQRCode.code) &&
                        payQRCodeBankList.isNotEmpty()
                    ) {
                        displayList.addAll(payQRCodeBankList)
                    }

                    // Entries without an image fall back to the default icon key
                    displayList.forEach {
                        if (it.imgUrl.isNullOrEmpty()) {
                            it.imgUrl = "payQuick"
                        }
                    }
                    mutableLoading.value = Event(false)
                    payLoading.value = Event(false)
                    // Marks the error state as cleared after a successful load.
                    mutableErrorMessage.value = Event(Pair(true, ""))
                }, {
                    mutableLoading.value = Event(false)
                    payLoading.value = Event(false)
                    // Logged-in users see known API errors as a toast, and other errors are
                    // rethrown.
                    if (loginResult.value == true) {
                        if (it is APIException) {
                            if (ApiExceptionHelper.isKnownError(it)) {
                                mutableToastMessage.value = Event(ApiExceptionHelper.formatMessage(it.response.msg, it.response.code))
                            } else {
                                throw it
                            }
                        } else {
                            throw it
                        }
                    } else {
                        // Without a login, API errors go to errorMessage rather than a toast;
                        // errors that are not API errors are still rethrown.
                        if (it is APIException) {
                            val message = ApiExceptionHelper.formatMessage(it.response.msg, it.response.code)
                            mutableErrorMessage.value = Event(Pair(false, message))
                            // This specific error is reported without a message
                            if (it.response.status == "504" && it.response.errorCode == "02" && it.response.code == "111030101") {
                                mutableErrorMessage.value = Event(Pair(false, ""))
                            }
                        } else {
                            throw it
                        }
                    }
                })
        )
    }

    /**
     * On success the service URL is sent to message. Both error branches rethrow the same way.
     */
    fun fetchOnlineService() {
        addDisposable(
            fetchOnlineServiceUseCase.fetchOnlineService()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableMessage.value = Event(it.service.url)
                }, {
                    if (it is APIException) {
                        throw it
                    } else {
                        throw it
                    }
                }, {})
        )
    }

    /**
     * Account name and number are required; without them no request is made and channels is not
     * updated.
     */
    fun fetchChannels() {
        if (accountName.isNullOrEmpty() ||
            accountNumber.isNullOrEmpty()
        ) {
            return
        }

        // This local shadows the field: a logged-in user sends no promo code, otherwise the stored
        // promoCode is sent.
        val promoCode = if (loginResult.value == true) {
            null
        } else {
            promoCode
        }

        addDisposable(
            fetchPayQuickChannelUseCase.fetchChannels(accountName!!, accountNumber!!, promoCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The channel list is wrapped in an Event so that each fetch is delivered
                    // once.
                    mutableChannels.value = Event(it.paymentChannel)
                }, {
                    if (it is APIException) {
                        throw it
                    } else {
                        throw it
                    }
                }, {})
        )
    }

    /**
     * The deposit is sent only when the account fields, a selected channel and a whole,
     * non-negative amount are all present.
     */
    fun submitDeposit() {
        val country = if (firstDeposit) {
            "N"
        } else {
            "Y"
        }
        // -1 marks a missing amount
        val amt = if (amount == null) {
            -1L
        } else {
            // The amount must be a whole number: "100" gives 100, while "" or "10.5" gives -1,
            // which the checks below reject.
            amount!!.toLongOrNull() ?: -1L
        }
        if (accountName.isNullOrEmpty() || accountNumber.isNullOrEmpty() ||
            selectedChannel == null || amt < 0
        ) {
            // A failed check returns before payLoading is set, so the screen gets no loading or
            // result event.
            return
        }

        val promoCode = if (loginResult.value == true) {
            null
        } else {
            promoCode
        }
        // payLoading is cleared on both success and error, and also after each fetchData call
        // finishes.
        payLoading.value = Event((true))
        addDisposable(
            payQuickDepositUseCase.payQuick(
                accountName!!,
                accountNumber!!,
                amt.toString(),
                country,
                selectedChannel!!.id,
                promoCode
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response is wrapped in an Event so that each deposit result is delivered
                    // once.
                    mutablePayResult.value = Event(it)
                    payLoading.value = Event(false)
                }, {
                    payLoading.value = Event(false)
                    throw it
                })
        )
        // Runs right after the request is subscribed, not after it finishes, so every submission
        // that passes the checks is tracked, even if the deposit later fails.
        AnalyticsTracker.trackDeposit(PaymentChannel2.PayFast.sn, amt.toString())
    }

    /**
     * This only affects the country value that later submitDeposit calls send.
     */
    fun setFirstDeposit(firstDeposit: Boolean) {
        this.firstDeposit = firstDeposit
    }

    companion object
}
