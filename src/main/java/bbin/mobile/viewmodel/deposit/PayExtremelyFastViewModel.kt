/*
 * Holds the form state for a fast deposit page and connects it to two Rx services:
 * loadPayFastDeposit fetches the deposit setup into payFastDeposit, and submitDeposit builds a
 * DepositPayFastRequest from the public form fields and posts the reply to depositPayFast.
 * Failures from both calls become Event pairs of a tag and a message on errorLiveData.
 * validateDeposit reads the same fields, the pass flags set by the page and the loaded currency,
 * so the setup should be loaded before validating. A coroutine timer raises timeoutState after
 * five minutes, and reset clears the form but not the LiveData or the timer.
 */
package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.analytics.AnalyticsTracker
import app.core.util.error.ApiExceptionHelper
import app.core.util.CurrencyFormatter
import app.core.util.Event
import app.core.util.PaymentChannel2
import app.core.util.ResUtils.getString
import app.deposit.payfast.PayFastDepositService
import app.deposit.payfast.PayFastMaintainFlow
import bbin.mobile.data.api.deposit.DepositPayFastRequest
import bbin.mobile.data.api.deposit.DepositPayFastResponse
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.extension.exception.APIException
import bbin.mobile.extension.exception.DepositMaintainException
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PayExtremelyFastViewModel(
    private val getPayFastDepositUseCase: PayFastMaintainFlow,
    private val sendPayFastDepositUseCase: PayFastDepositService,
    val currency: CurrencyFormatter
) : BaseViewModel() {

    /**
     * Handle of the running timeout coroutine; startTimer cancels the previous one first, so at
     * most one countdown is live.
     */
    var timerJob: Job? = null

    // ==== deposit data ====
    var bankId: String? = null
    /**
     * Kept as text; submitDeposit sends it unchanged as money and also passes it to analytics.
     */
    var amount: String? = null
    var username: String? = null
    var payWay: String? = null
    var bankCode: String? = null
    var remark: String? = null
    var province: String? = null
    var country: String? = null
    var location: String? = null
    /**
     * Optional: sent as an empty string when null, and only checked by validateDeposit when it is
     * not empty.
     */
    var payerCard: String? = null

    var fastMode: Boolean = false

    // ==== check status ====
    var moneyPassRequired: Boolean = false
    /**
     * validateDeposit treats moneyPassRequired and this flag as passed checks: while either is
     * false it fails with MONEYPASS or USERNAMEPASS, so the page must set them true once those
     * fields pass.
     */
    var userNamePassRequired: Boolean = false
    var sendingEnabled: Boolean = false
    /**
     * The area flags only matter when the matching field is non-empty and the area checks in
     * validateDeposit apply; reset sets them back to false.
     */
    private var provinceVerified: Boolean = false
    private var countryVerified: Boolean = false
    private var locationVerified: Boolean = false

    /**
     * Unlike the area flags, this one is checked for every pay way whenever payerCard is
     * non-empty.
     */
    private var payerCardVerified: Boolean = false

    // The page marks each area field and the payer card as checked when it loses focus.
    fun setProvinceVerified(verified: Boolean) { provinceVerified = verified }
    fun setCountryVerified(verified: Boolean) { countryVerified = verified }
    fun setLocationVerified(verified: Boolean) { locationVerified = verified }
    fun setPayerCardVerified(verified: Boolean) { payerCardVerified = verified }

    // ==== livedata ====
    private val payFastDepositData: MutableLiveData<PayFastDepositResponse> = MutableLiveData()
    /**
     * Set on the main thread when the setup load succeeds; validateDeposit reads its currency.
     */
    val payFastDeposit: LiveData<PayFastDepositResponse> = payFastDepositData

    private val depositPayFastResult: MutableLiveData<Event<DepositPayFastResponse>> = MutableLiveData()
    val depositPayFast: LiveData<Event<DepositPayFastResponse>> = depositPayFastResult

    private val errorResult: MutableLiveData<Event<Pair<String, String>>> = MutableLiveData()
    /**
     * Tags used: "state" for maintenance, "amountErr" for code 150300078 on submit, "error"
     * otherwise; the mutable object itself is exposed.
     */
    val errorLiveData = errorResult

    /**
     * Stays true once set: startTimer will not start a new countdown after it, and nothing in this
     * class sets it back to false.
     */
    val timeoutState: MutableLiveData<Boolean> = MutableLiveData()

    var loadingState = MutableLiveData<Event<Boolean>>()

    var unitText = "\u7e23"

    /**
     * The constant names become the keys of the single-entry map from validateDeposit, so renaming
     * one changes what callers receive.
     */
    enum class ValidationError {
        BANKID, MONEY, USERNAME, WAY, MONEYPASS, USERNAMEPASS, PROYINCEPASS, COUNTRYPASS, LOCATIONPASS, PAYERCARDPASS, TEXTCOUNTPASS
    }

    /**
     * Shows loading, runs the fetch on the io scheduler and delivers on the main thread, where
     * LiveData.value may be set; loading is cleared on both success and error, and the
     * subscription is handed to addDisposable.
     */
    fun loadPayFastDeposit() {
        loadingState.value = Event(true)
        val request = getPayFastDepositUseCase
            .payFast()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    payFastDepositData.value = response
                    loadingState.value = Event(false)
                },
                {
                    loadingState.value = Event(false)

                    // Order matters: maintenance is matched first, then any non-API failure, so
                    // only an APIException reaches the code lookup below.
                    when(it) {
                        is DepositMaintainException -> {
                            // Maintenance is posted under "state", not "error". Exceptions of any
                            // other type are posted under "error" with their message.
                            errorResult.value =
                                Event(Pair("state", getString(R.string.err5040216100005)))
                        }

                        !is APIException -> {
                            errorResult.value = Event(Pair("error", it.message ?: it.toString()))
                        }

                        is APIException -> {
                            val apiError = ApiExceptionHelper.toApiError(it)
                            // For example, title "Timeout" with code "E1" gives the message
                            // "Timeout(E1)".
                            val itemTitle = apiError.title + "(" + apiError.code + ")"
                            val resultText = when (apiError.code) {
                                "A091005", "P20003" -> {
                                    // For these two codes the maintenance text is shown with its
                                    // "(16100005)" suffix removed.
                                    getString(R.string.err5040216100005).replace(("(16100005)"), "")
                                }

                                else -> {
                                    // Errors whose key is in ignoredCodes are rethrown from the
                                    // error callback instead of being posted.
                                    if (ApiExceptionHelper.ignoredCodes.contains(apiError.key)) {
                                        throw it
                                    }
                                    itemTitle
                                }
                            }
                            errorResult.value = Event(Pair("error", resultText))
                        }
                    }
                },
                {
                })

        addDisposable(request)
    }

    /**
     * Does nothing and posts no error when a required field is null or empty; validateDeposit
     * checks the same fields except bankCode, so callers should run it first.
     */
    fun submitDeposit() {
        if (bankId.isNullOrEmpty() ||
            amount.isNullOrEmpty() ||
            username.isNullOrEmpty() ||
            payWay.isNullOrEmpty() ||
            bankCode.isNullOrEmpty()
        ) {
            return
        }

        // The guard above ensures the five required fields are non-empty here; bankCode goes out
        // as abandon, and null optional fields go out as empty strings.
        val request = DepositPayFastRequest(
            bank_id = bankId!!,
            money = amount!!,
            username = username!!,
            way = payWay!!,
            abandon = bankCode!!,
            province = province ?: "",
            country = country ?: "",
            location = (location ?: ""),
            payer_card = (payerCard ?: "")
        )

        val disposable = sendPayFastDepositUseCase
            .payFast(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { depositPayFastResult.value = Event(it) },
                {
                    // Unlike the load path, every non-API failure is rethrown rather than posted,
                    // and no loading state is set here.
                    if (it is APIException) {
                        val apiError = ApiExceptionHelper.toApiError(it)

                        val itemTitle = apiError.title + "(" + apiError.code + ")"
                        // Switched to "amountErr" only for code 150300078; every other posted
                        // failure keeps "error".
                        var errorTag = "error"
                        val resultText = when (apiError.code) {
                            "A091005", "P20003" -> {
                                getString(R.string.err5040216100005).replace(("(16100005)"), "")
                            }

                            "150300078" -> {
                                errorTag = "amountErr"
                                itemTitle
                            }

                            else -> {
                                if (ApiExceptionHelper.ignoredCodes.contains(apiError.key)) {
                                    throw it
                                }
                                itemTitle
                            }
                        }

                        errorResult.value = Event(Pair(errorTag, resultText))

                    } else {
                        throw it
                    }
                },
                {
                })
        addDisposable(disposable)

        // Runs as soon as the request starts, not on success, so deposits that later fail are
        // tracked too.
        AnalyticsTracker.trackDeposit(PaymentChannel2.PayExtremelyFast.sn, amount ?: "")
    }

    // Returns the first failing check, or an empty key mapped to true when everything passes.
    fun validateDeposit(): Map<String, Boolean> {
        // Checks run in a fixed order and stop at the first failure, so the map always holds
        // exactly one entry.
        if (bankId.isNullOrEmpty()) return mapOf(Pair(ValidationError.BANKID.name, false))
        if (amount.isNullOrEmpty()) return mapOf(Pair(ValidationError.MONEY.name, false))

        if (username.isNullOrEmpty()) return mapOf(Pair(ValidationError.USERNAME.name, false))
        if (payWay.isNullOrEmpty()) return mapOf(Pair(ValidationError.WAY.name, false))

        if (moneyPassRequired.not()) return mapOf(Pair(ValidationError.MONEYPASS.name, false))
        if (userNamePassRequired.not()) return mapOf(
            Pair(
                ValidationError.USERNAMEPASS.name,
                false
            )
        )

        // Area checks run only for pay ways 2, 3 and 4 when the currency is not THB; before the
        // setup loads the currency is null, which also counts as not THB.
        if (payWay in listOf("2", "3", "4") && (payFastDeposit.value?.currency != "THB")) {
            if (province.isNullOrEmpty().not() && provinceVerified.not()) return mapOf(
                Pair(
                    ValidationError.PROYINCEPASS.name,
                    false
                )
            )
            if (country.isNullOrEmpty().not() && countryVerified.not()) return mapOf(
                Pair(
                    ValidationError.COUNTRYPASS.name,
                    false
                )
            )
            if (location.isNullOrEmpty().not() && locationVerified.not()) return mapOf(
                Pair(
                    ValidationError.LOCATIONPASS.name,
                    false
                )
            )

            // Limits the combined length, not each field: 25 + 20 + 16 characters gives 61 and
            // fails, while a total of 60 passes.
            if (((province ?: "") + (country ?: "") + (location ?: "")).length > 60)
                return mapOf(Pair(ValidationError.TEXTCOUNTPASS.name, false))
        }

        if (payerCard.isNullOrEmpty().not() && payerCardVerified.not()) return mapOf(
            Pair(
                ValidationError.PAYERCARDPASS.name,
                false
            )
        )

        return mapOf(Pair("", true))
    }

    // Flags a timeout after five minutes unless one has already been flagged.
    fun startTimer() {
        timerJob?.cancel()
        // Checked after cancelling, so once a timeout is flagged a call still stops the old job
        // but starts no new one.
        if (timeoutState.value == true) return
        timerJob = viewModelScope.launch {
            // 5 * 60 * 1000 = 300000 ms; launched in viewModelScope, so the countdown ends when
            // the view model is cleared.
            delay(5 * 60 * 1000)
            timeoutState.value = true
        }
    }

    fun cancelTimer() {
        // Leaves timeoutState as it is, so a timeout already flagged stays true.
        timerJob?.cancel()
    }

    /**
     * Clears the form fields and every pass flag for a fresh deposit; timeoutState, the timer, the
     * LiveData and unitText are left untouched.
     */
    fun reset() {
        // ==== deposit data ====
        bankId = null
        amount = null
        username = null
        payWay = null
        bankCode = null
        remark = null
        province = null
        country = null
        location = null
        payerCard = null

        fastMode = false

        // ==== check status ====
        moneyPassRequired = false
        userNamePassRequired = false
        sendingEnabled = false
        provinceVerified = false
        countryVerified = false
        locationVerified = false

        payerCardVerified = false
    }
}
