/*
 * Drives a deposit-by-transfer screen: it loads the bank image list and the recent bank ids at
 * construction, and loads the display response when the member has a bound bank. It then checks
 * amounts against the response's limits, picks a remit account and submits the deposit. The
 * display response, bank list, remit list, bank image data and recent ids are held as shared
 * mutable state. mergeBankImages is called from both the bank list and display callbacks, so the
 * images get merged whichever response arrives last. Results reach the view through LiveData,
 * mostly wrapped in Event. A successful submit can trigger a follow-up branch address update.
 */
package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.PayCompanyDepositRequest
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse
import bbin.mobile.data.api.deposit.PayCompanySetBranchRequest
import bbin.mobile.data.api.login.toDoubleOrZero
import bbin.mobile.extension.exception.APIException

import app.deposit2.BankListUseCase
import app.deposit2.DepositInfoViewModel
import app.register.SecurimageLoader
import app.member.launch.CurrencyUseCase
import app.core.util.PaymentChannel2
import app.core.util.ResUtils
import app.analytics.AnalyticsTracker
import app.core.util.error.ApiExceptionHelper
import app.core.base.BaseViewModel
import app.core.util.Event
import deposit.payCompany.PayCompanyDeposit
import deposit.payCompany.PayCompanyDisplay
import deposit.payCompany.PayCompanyProcessOrder
import deposit.payCompany.PayCompanyRecentBank
import deposit.payCompany.PayCompanySetBranch
import deposit.payCompany.PayCompanyUserData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.game6.`in`.r1.R

/**
 * getDepositInfoUseCase and getMemberCurrencyUseCase are plain constructor parameters, not
 * properties, so they are read only while the isBankBound and currencyCode initializers run.
 */
class PayCompanyViewModel(
    private val fetchPayCompanyDisplayUseCase: PayCompanyDisplay,
    private val setPayCompanyBranchUseCase: PayCompanySetBranch,
    private val depositPayCompanyUseCase: PayCompanyDeposit,
    private val fetchBankListUseCase: BankListUseCase,
    private val getPayCompanyUserDataUseCase: PayCompanyUserData,
    private val setPayCompanyUserDataUseCase: PayCompanyRecentBank,
    private val createSecurImageUseCase: SecurimageLoader,
    getDepositInfoUseCase: DepositInfoViewModel,
    getMemberCurrencyUseCase: CurrencyUseCase,
    private val fetchPayCompanyProcessOrderUseCase: PayCompanyProcessOrder
) : BaseViewModel() {

    var payMethods: List<PayCompanyDisplayResponse.PayMethod> = listOf()
    var bankList: List<PayCompanyDisplayResponse.Bank> = listOf()
    var remitList: List<PayCompanyDisplayResponse.Remit> = listOf()
    /**
     * Stays "N" until loadDisplay copies the response's switch. Only the value "Y" makes
     * findRemitByBank pick a matching remit at random.
     */
    private var randomAccountSwitch: String = "N"
    /**
     * Source of image URLs, matched by strId against the string form of bank and remit ids in
     * mergeBankImages.
     */
    private var bankDataList: List<BankListResponse.Data> = listOf()

    private val _submitState = MutableLiveData<Event<Boolean>>()
    private val _branchState = MutableLiveData<Event<Boolean>>()
    private val _depositResult = MutableLiveData<Event<Any>>()
    private val _dataLoading = MutableLiveData<Event<Boolean>>()
    private val _depositTimeout = MutableLiveData<Event<Boolean>>()
    private val _toggleState = MutableLiveData<Event<Boolean>>()
    private val _orderAmountState = MutableLiveData<Event<Boolean>>()
    private val _bankNameRequired = MutableLiveData<Event<Boolean>>()
    /**
     * Holds a plain string rather than an Event, so an observer that subscribes again receives the
     * last captcha image again.
     */
    private val _captchaImage = MutableLiveData<String>()
    private val _displayError = MutableLiveData<Event<Boolean>>()
    private val _needBindState = MutableLiveData<Event<Boolean>>()
    val needBindState = _needBindState
    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage = _errorMessage

    val bankNameRequired: LiveData<Event<Boolean>> = _bankNameRequired
    val orderAmountState: LiveData<Event<Boolean>> = _orderAmountState
    val toggleState: LiveData<Event<Boolean>> = _toggleState
    val depositResult: LiveData<Event<Any>> = _depositResult
    val submitState: LiveData<Event<Boolean>> = _submitState
    val branchState: LiveData<Event<Boolean>> = _branchState
    val displayError: LiveData<Event<Boolean>> = _displayError
    val depositTimeout: LiveData<Event<Boolean>> = _depositTimeout
    val dataLoading: LiveData<Event<Boolean>> = _dataLoading
    val captchaImageBase64: LiveData<String> = _captchaImage

    /**
     * Filled with the session id from loadCaptcha and passed into the deposit request. It is reset
     * to null after every deposit result, success or failure.
     */
    private var payerName: String? = null
    /**
     * Must be non-empty before submitDeposit when the display's checkRmCode is "Y". It is cleared
     * after each deposit result.
     */
    var accountNumber: String? = null
    /**
     * Stays an empty string until loadDisplay succeeds, so every reader first checks for
     * PayCompanyDisplayResponse and returns early or a default.
     */
    var responseData: Any = ""

    var matchedBanks: MutableList<PayCompanyDisplayResponse.Bank> = mutableListOf()
        private set
    /**
     * Kept as strings, so integer bank ids are compared through toString().
     */
    private var recentBankIds: List<String> = listOf()
    /**
     * Maps to true only for bankBind "Y". Its value stays null until the deposit info source
     * emits.
     */
    val isBankBound = Transformations.map(getDepositInfoUseCase.observeDepositInfo()) {
        it.bankBind == "Y"
    }

    val currencyCode = getMemberCurrencyUseCase.currency

    /**
     * Both loads are asynchronous and either may finish first, which is why the merge steps
     * tolerate missing data.
     */
    init {
        loadBankList()
        loadUserData()
    }

    fun notifyBranch() {
        _branchState.value = Event(true)
    }

    fun showDataLoading() {
        _dataLoading.value = Event(true)
    }

    fun notifySubmit() {
        _submitState.value = Event(true)
    }

    /**
     * Keeps the display's bank order, not the recent order. For example, bank ids [3, 7, 9] with
     * recent ["9", "3"] give [3, 9]. With no display loaded, the previous list is left untouched.
     */
    fun filterMatchedBanks() {
        val data = responseData
        if (data !is PayCompanyDisplayResponse) return
        matchedBanks = mutableListOf()
        data.bankList.forEach { bank ->
            if (recentBankIds.any { it == bank.id.toString() }) {
                matchedBanks.add(bank)
            }
        }
    }

    fun loadUserData() {
        val disposable = getPayCompanyUserDataUseCase.getPayCompanyUserData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty recent list from the server keeps the ids already held, while an error
                // clears them.
                if (it.listRecentBank.isNotEmpty()) recentBankIds = it.listRecentBank
            }, {
                recentBankIds = listOf()
            })
        addDisposable(disposable)
    }

    fun loadCaptcha() {
        val disposable = createSecurImageUseCase.fetchSecurimage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                payerName = it.PHPSESSID
                _captchaImage.value = it.base64
            }, { throw it }, {})
        addDisposable(disposable)
    }

    /**
     * Persists whatever recentBankIds holds at call time. submitDeposit calls it right after
     * adding the chosen bank.
     */
    fun saveUserData() {
        val disposable = setPayCompanyUserDataUseCase.saveRecentBank(recentBankIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, { throw it }, {})
        addDisposable(disposable)
    }

    /**
     * Sends the formatted branch address for a deposit entry. It is called from submitDeposit's
     * success path with that deposit's entryId.
     */
    fun updateBranch(entryId: String, branch: String, payMethod: Int) {
        val disposable = setPayCompanyBranchUseCase.setPayCompanyBranch(
            PayCompanySetBranchRequest(
                entryId,
                branch,
                payMethod
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, { throw it }, {})
        addDisposable(disposable)
    }

    fun loadBankList() {
        val disposable = fetchBankListUseCase.fetchBankList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bankDataList = it
                // If the display has not arrived yet, mergeBankImages returns at once, and
                // loadDisplay's own call fills the images later.
                mergeBankImages()
            }, { throw it }, {})
        addDisposable(disposable)
    }

    fun loadProcessOrder() {
        val disposable = fetchPayCompanyProcessOrderUseCase.processPayCompanyOrder()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a positive integer total counts. For example, "12" gives true, while "0",
                // "" and "1.5" give false, because toIntOrNull rejects "1.5" and the fallback is
                // 0.
                _orderAmountState.value = Event(
                    (it.strTotal.toIntOrNull() ?: 0) > 0
                )
            }, { throw it })
        addDisposable(disposable)
    }

    /**
     * Writes img directly onto the response's bank and remit objects, which are the same objects
     * held in bankList and remitList. Ids without an entry in bankDataList keep their current
     * image. It ends by refiltering the matched banks, since the recent ids may have arrived in
     * the meantime.
     */
    fun mergeBankImages() {
        val data = responseData
        if (data !is PayCompanyDisplayResponse) return
        data.bankList.forEach { bank ->
            bankDataList.find { it.strId == bank.id.toString() }?.let {
                bank.img = it.strImgUrl
            }
        }
        data.remitList.forEach { remit ->
            bankDataList.find { it.strId == remit.bankId.toString() }?.let {
                remit.img = it.strImgUrl
            }
        }
        filterMatchedBanks()
    }

    /**
     * Copies each bank's name onto the remits whose integer bankId matches. Remits with no
     * matching bank keep their own name.
     */
    fun mergeRemitNames() {
        val data = responseData
        if (data !is PayCompanyDisplayResponse) return
        data.remitList.forEach { remit ->
            data.bankList.find { it.id == remit.bankId }?.let {
                remit.name = it.name
            }
        }
    }

    /**
     * 檢查 remit 的最小儲值金額是否不高於 amount
     * @param remit 要檢查的 remit
     * @param amount 使用者輸入的儲值金額，例如 1000
     * @return true 代表可儲值（未設下限或金額大於或等於最小值），false 代表不可儲值（金額偏低）
     */
    fun isRemitAmountMinOk(remit: PayCompanyDisplayResponse.Remit, amount: Double): Boolean {
        val min = remit.amountMin
        // A null or "0" minimum means no lower limit. For example, min "500" with amount 1000
        // gives true.
        return min == null || min == "0" || amount >= min.toDoubleOrZero()
    }

    /**
     * 檢查 remit 的最大儲值金額是否不低於 amount
     * @param remit 要檢查的 remit
     * @param amount 使用者輸入的儲值金額，例如 30000
     * @return true 代表可儲值（未設上限或金額小於或等於最大值），false 代表不可儲值（金額超過最大值）
     */
    fun isRemitAmountMaxOk(remit: PayCompanyDisplayResponse.Remit, amount: Double): Boolean {
        val max = remit.amountMax
        // The bound is inclusive: max "30000" with amount 30000 gives true. A null or "0" maximum
        // means no upper limit.
        return max == null || max == "0" || amount <= max.toDoubleOrZero()
    }

    /**
     * 判斷指定 id 的 remit 是否可儲值（同時滿足最小與最大限制）
     * @param remitId Remit 的 id
     * @param amount 使用者輸入的儲值金額，例如 30000
     * @return true 代表可儲值，false 代表不可儲值或查無此 remit
     */
    fun isRemitAvailable(remitId: Int, amount: Double): Boolean {
        // An unknown id counts as unavailable before any limit is checked.
        val remit = findRemitById(remitId) ?: return false
        return isRemitAmountMinOk(remit, amount) && isRemitAmountMaxOk(remit, amount)
    }

    /**
     * 依據傳入金額過濾出 min <= amount <= max 的 remit（沒有符合的就用整個 remitList），
     * 再從這些中依 bankId 選一筆；找不到就回傳該清單的第一筆
     *
     * @param bankId 銀行 ID
     * @param amount 儲值金額
     * @return PayCompanyDisplayResponse.Remit
     */
    fun findRemitByBank(
        bankId: Int,
        amount: Double? = null
    ): PayCompanyDisplayResponse.Remit {
        // 1. 依金額縮小 remit 範圍，沒有符合的就用整個 remitList
        val filtered = amount?.let { filterRemitsByAmount(it) }?.takeIf { it.isNotEmpty() } ?: remitList

        // 2. randomAccountSwitch 為 Y 時從符合 bankId 的 remit 隨機選一筆，否則取第一筆
        val target = if (randomAccountSwitch == "Y") {
            // randomOrNull gives null when no remit has the bank id, which falls through to the
            // first entry. With two remits for bank 5, repeated calls with the same input may
            // return different remits.
            filtered.filter { it.bankId == bankId }.randomOrNull()
        } else {
            filtered.firstOrNull { it.bankId == bankId }
        }

        // 3. 找不到就回傳清單第一筆
        return target ?: filtered[0]
    }

    /**
     * 根據傳入的 Remit id 取得對應的完整 Remit 物件。
     *
     * 功能說明：
     * - 查詢目前 remitList 中是否有與傳入 id 相符的 Remit 物件。
     * - 若查到即回傳，若查不到則回傳 null。
     *
     * @param remitId Remit 的 id。
     * @return 對應的 Remit 物件，若查不到則為 null。
     */
    fun findRemitById(remitId: Int): PayCompanyDisplayResponse.Remit? =
        remitList.firstOrNull { it.id == remitId }

    /**
     * 根據傳入 amount 過濾所有可儲值的 remit 清單
     */
    fun filterRemitsByAmount(amount: Double): List<PayCompanyDisplayResponse.Remit> =
        remitList
            .filter { isRemitAmountMinOk(it, amount) }
            .filter { isRemitAmountMaxOk(it, amount) }

    fun getBankName(bankId: Int): String {
        // Returns an empty string when the id is absent or the display has not loaded, because
        // bankList starts empty.
        return bankList.find { it.id == bankId }?.name ?: ""
    }

    fun getBankUrl(bankId: Int): String {
        return bankList.find { it.id == bankId }?.url ?: ""
    }

    fun getPayMethodName(index: Int): String {
        // The index follows the order of payMethod in the last display response.
        return payMethods[index].name
    }

    fun isAmountAboveMin(str: String): Boolean {
        val amt = str.toDoubleOrZero()
        // Returns false before the display loads. The bound is inclusive: depositMin "100" with
        // input "100" gives true.
        return responseData is PayCompanyDisplayResponse && amt >= (responseData as PayCompanyDisplayResponse).paySet.depositMin.toDoubleOrZero()
    }

    fun isAmountBelowMax(str: String): Boolean {
        val amt = str.toDoubleOrZero()
        // Returns false before the display loads. The comparison against depositMax is inclusive.
        return responseData is PayCompanyDisplayResponse && amt <= (responseData as PayCompanyDisplayResponse).paySet.depositMax.toDoubleOrZero()
    }

    fun isBelowDiscount(str: String): Boolean {
        val amt = str.toDoubleOrZero()
        // Unlike the two checks above, this one returns true when no display is loaded. The
        // comparison against discountAmount is strict, so an input equal to it gives false.
        return responseData !is PayCompanyDisplayResponse || amt < (responseData as PayCompanyDisplayResponse).paySet.discountAmount.toDoubleOrZero()
    }

    fun hasBankBound(): Boolean {
        // A null value, meaning the deposit info has not arrived yet, counts as bound. Only an
        // explicit false blocks loadDisplay.
        return isBankBound.value != false
    }

    fun showLoading(show: Boolean) {
        loadingState().value = Event(show)
    }

    fun loadDisplay(isSwipedRefresh: Boolean? = false) {
        // Returns without any signal to the view, so loading state is not cleared here.
        if (!hasBankBound()) {
            return
        }
        val disposable = fetchPayCompanyDisplayUseCase.getPayCompanyDisplay()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ payCompanyDisplay ->
                bankList = payCompanyDisplay.bankList
                // All three lists and responseData are assigned before mergeBankImages and
                // mergeRemitNames, because both helpers read responseData.
                remitList = payCompanyDisplay.remitList
                payMethods = payCompanyDisplay.payMethod
                responseData = payCompanyDisplay
                // Tells the view whether this load came from a swipe refresh.
                _toggleState.value = Event(isSwipedRefresh!!)
                loadingState().value = Event(false)
                mergeBankImages()
                mergeRemitNames()
                _displayError.value = Event(false)
                // A missing switch falls back to "N", which disables random remit selection.
                randomAccountSwitch = payCompanyDisplay.randomAccountSwitch ?: "N"
            }, {
                loadingState().value = Event(false)
                // displayError is raised for every failure before the specific handling below.
                _displayError.value = Event(true)
                when (it) {
                    is APIException -> {
                        // The bind-required prompt takes priority over showing the server message.
                        if (it.response.code == PayCompanyDisplayResponse.Prompt.NEED_TO_BIND_BANK.strCode) {
                            _needBindState.value = Event(true)
                        } else if (ApiExceptionHelper.shouldShowMessage(it)) {
                            _errorMessage.value = Event(it.response.msg)
                        } else {
                            throw it
                        }
                    }

                    else -> throw it// 無對應處理方式的例外直接拋出
                }
            }, {})
        addDisposable(disposable)
    }

    fun submitDeposit(
        amount: Double,
        payMethod: Int,
        strName: String,
        strTime: String,
        strAbandon: String,
        bank: Int,
        main: Int,
        strTradeNum: String,
        strProvince: String,
        strCity: String,
        strBranch: String,
        lblCity: Boolean,
        lblStreet: Boolean,
        strIDNum: String,
        strPhone: String,
        strTransferCode: String,
        strATMCode: String,
        strCardNum: String,
        strMemo: String
    ) {
        // Without a loaded display there is no order number to send, so only the loading indicator
        // is cleared.
        val data = responseData as? PayCompanyDisplayResponse
        if (data == null) {
            loadingState().value = Event(false);return
        }
        // Stops before touching recent banks or sending anything, and asks the view to require an
        // account name.
        if (data.checkRmCode == "Y" && accountNumber.isNullOrEmpty()) {
            _bankNameRequired.value = Event(true)
            loadingState().value = Event(false)
            return
        }
        // A new id is put in front, so the list grows to at most five. For example, [a, b, c, d]
        // plus e gives [e, a, b, c, d], and a further f gives [f, e, a, b, c]. An id already
        // present leaves the order unchanged.
        recentBankIds = if (recentBankIds.contains(bank.toString())) {
            recentBankIds
        } else if (recentBankIds.size >= 4) {
            listOf(bank.toString()) + recentBankIds.subList(0, 4)
        } else {
            listOf(bank.toString()) + recentBankIds
        }
        // The recent list is saved before the deposit request goes out, so it is kept even if the
        // deposit fails.
        saveUserData()
        val disposable = depositPayCompanyUseCase.payCompanyDeposit(
            PayCompanyDepositRequest(
                data.orderNumber,
                amount,
                payMethod,
                strName,
                strTime,
                strAbandon,
                bank,
                main,
                accountNumber,
                payerName,
                strIDNum,
                strPhone,
                strTransferCode,
                strATMCode,
                strTradeNum,
                strCardNum,
                strMemo
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both values are cleared so the next deposit needs a fresh account number and
                // captcha session.
                accountNumber = null
                payerName = null
                _depositResult.value = Event(it)
                // The address is sent only when at least one part is non-empty. Each part is
                // followed by its resource label: lblCity chooses the city or county label and
                // lblStreet chooses the street or branch label.
                if ((strProvince + strCity + strBranch).isNotEmpty()) {
                    val fullAddr = "$strProvince${ResUtils.getString(R.string.pay_company_province)}" +
                            "$strCity${
                                ResUtils.getString(
                                    if (lblCity) R.string.pay_company_city else R.string.pay_company_county
                                )
                            }" +
                            "$strBranch${
                                ResUtils.getString(
                                    if (lblStreet) R.string.pay_company_street else R.string.pay_company_branch
                                )
                            }"
                    // Runs only after a successful deposit, because it needs the entryId from the
                    // result.
                    updateBranch(it.entryId, fullAddr, payMethod)
                }
            }, {
                loadingState().value = Event(false)
                _depositResult.value = Event(false)
                accountNumber = null
                payerName = null
                // Only status "504" with errorCode "02" signals a timeout. Other failures just
                // post false as the deposit result.
                if (it is APIException && it.response.status == "504" && it.response.errorCode == "02") {
                    _depositTimeout.value = Event(true)
                }
                throw it
            }, {})
        addDisposable(disposable)
        // Runs right after subscribing, before any result arrives. It therefore counts every
        // submit that passed the early checks, whether or not the deposit succeeds.
        AnalyticsTracker.trackDeposit(PaymentChannel2.PayCompany.name, amount.toString())
    }
}
