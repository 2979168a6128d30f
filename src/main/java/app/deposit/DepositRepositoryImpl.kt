/*
 * Wraps DepositApi and two local DAOs behind the DepositRepository interface. Most methods hand
 * their arguments straight to the matching API call and return its Rx stream unchanged, with no
 * schedulers set. Pay data and deposit info are the exception: their fetches also store each
 * response in a LiveData holder, which callers can observe or read at once. clearCache empties
 * both holders by swapping in new ones. getLatestOrderId chains three steps: a network fetch, a
 * mapping to a local entity, and an insert into the DAO.
 */
package app.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import bbin.mobile.data.api.deposit.AppPayDepositRequest
import bbin.mobile.data.api.deposit.AppPayDepositResponse
import bbin.mobile.data.api.deposit.ApplyCGPayDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCGPayDispensingResponse
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingResponse
import bbin.mobile.data.api.deposit.ApplyDispensingRequest
import bbin.mobile.data.api.deposit.ApplyDispensingResponse
import bbin.mobile.data.api.deposit.AuditDepositResponse
import bbin.mobile.data.api.deposit.BalanceRecycleResponse
import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.CGGBPayQrCodeResponse
import bbin.mobile.data.api.deposit.CGPayAccountResponse
import bbin.mobile.data.api.deposit.CGPayDigitalExchangeResponse
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse
import bbin.mobile.data.api.deposit.CheckCGPayRealNameResponse
import bbin.mobile.data.api.deposit.CheckDispensingResponse
import bbin.mobile.data.api.deposit.CryptoDispensingDisplayResponse
import bbin.mobile.data.api.deposit.CryptoExchangeResponse
import bbin.mobile.data.api.deposit.CryptoWalletBindRequest
import bbin.mobile.data.api.deposit.DepositApi
import bbin.mobile.data.api.deposit.DepositInfoResponse
import bbin.mobile.data.api.deposit.DepositPayDataResponse
import bbin.mobile.data.api.deposit.DepositPayFastRequest
import bbin.mobile.data.api.deposit.DepositPayFastResponse
import bbin.mobile.data.api.deposit.DepositQuickRequest
import bbin.mobile.data.api.deposit.DepositQuickResponse
import bbin.mobile.data.api.deposit.DigitalExchangeResponse
import bbin.mobile.data.api.deposit.DispensingDisplayResponse
import bbin.mobile.data.api.deposit.FreeTransferWalletRequest
import bbin.mobile.data.api.deposit.FreeTransferWalletResponse
import bbin.mobile.data.api.deposit.GBBindStatusResponse
import bbin.mobile.data.api.deposit.PageInfoResponse
import bbin.mobile.data.api.deposit.PayCompanyDepositRequest
import bbin.mobile.data.api.deposit.PayCompanyDepositResponse
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse
import bbin.mobile.data.api.deposit.PayCompanyGetAccountListResponse
import bbin.mobile.data.api.deposit.PayCompanyProcessOrderResponse
import bbin.mobile.data.api.deposit.PayCompanySetBranchRequest
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.data.api.deposit.PayQuickDataResponse
import bbin.mobile.data.api.deposit.PayQuickDefaultResponse
import bbin.mobile.data.api.deposit.PayQuickDepositRequest
import bbin.mobile.data.api.deposit.PayQuickDepositResponse
import bbin.mobile.data.api.deposit.PayQuickEntriesListResponse
import bbin.mobile.data.api.deposit.PaymentChannel
import bbin.mobile.data.api.deposit.PaymentChannelResponse
import bbin.mobile.data.api.deposit.TranserWalletRequest
import bbin.mobile.data.api.deposit.TranserWalletResponse
import bbin.mobile.data.api.deposit.TransferBalanceRequest
import bbin.mobile.data.source.local.deposit.DepositDao
import bbin.mobile.data.source.local.deposit.TransferListEntity
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataEntity
import bbin.mobile.extension.utils.AppCtrlUtils
import java.util.ArrayList

/**
 * All state lives in the two LiveData fields below. Every other member only forwards calls to
 * depositApi, depositDao or payCompanyUserDataDao.
 */
class DepositRepositoryImpl(private val depositApi: DepositApi, private val depositDao: DepositDao, private val payCompanyUserDataDao: PayCompanyUserDataDao) : DepositRepository {
    /**
     * Declared var because clearCache swaps in a new instance. An observer attached before
     * clearCache stays on the old instance and never sees later fetches, so it must call
     * observeDepositPayData again.
     */
    private var payDataLiveData = MutableLiveData<DepositPayDataResponse>()
    private var depositInfoLiveData = MutableLiveData<DepositInfoResponse>()

    /**
     * Returns whichever holder is current at call time.
     */
    override fun observeDepositPayData(): LiveData<DepositPayDataResponse> = payDataLiveData

    /**
     * Null until a getDepositPayData stream has emitted, and null again after clearCache.
     */
    override fun getDepositPayDataCached() = payDataLiveData.value

    override fun observeDepositInfo(): LiveData<DepositInfoResponse> = depositInfoLiveData

    /**
     * The request is subscribed on the io scheduler. Each response then moves to the main thread
     * so setValue runs there, which LiveData requires of setValue. After that, delivery goes back
     * to io, so subscribers get items on an io thread and must switch threads themselves before
     * touching views. The language comes from the BB-games variant of the language lookup. Nothing
     * is cached unless someone subscribes.
     */
    override fun getDepositPayData(userId: Int, sid: String): Observable<DepositPayDataResponse> {
        return depositApi.depositPayData(userId, sid, AppCtrlUtils.appCtrlGetLanguageForBBGames())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { payDataLiveData.setValue(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Uses the same threading chain as getDepositPayData: fetch on io, store on the main thread,
     * deliver on io. The only differences are that no language is sent and the result goes into
     * depositInfoLiveData.
     */
    override fun fetchDepositInfo(userId: Int, sid: String): Observable<DepositInfoResponse> {
        return depositApi.depositInfo(userId, sid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { depositInfoLiveData.value = it }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * A synchronous read with no network call. It returns null before the first fetchDepositInfo
     * emission or after clearCache.
     */
    override fun getDepositInfo(): DepositInfoResponse? {
        return depositInfoLiveData.value
    }

    /**
     * From here on, most methods forward to depositApi unchanged. Because they set no schedulers,
     * the caller picks the subscribe and observe threads.
     */
    override fun getDispensingDisplay(userId: Int, sid: String): Observable<DispensingDisplayResponse> {
        return depositApi.getDispensingDisplay(userId, sid)
    }

    override fun checkDispensing(userId: Int, sid: String, type: String): Observable<CheckDispensingResponse> {
        return depositApi.checkDispensing(userId, sid, type)
    }

    override fun getAuditDeposit(userId: Int, sid: String, type: String): Observable<AuditDepositResponse> {
        return depositApi.getAudit(userId, sid, type)
    }

    /**
     * Returns a Single rather than an Observable, as the API declares it, so the caller gets
     * exactly one success or one error.
     */
    override fun getCryptoDispensingDisplay(userId: Int, sid: String): Single<CryptoDispensingDisplayResponse> {
        return depositApi.getCryptoDispensingDisplay(userId, sid)
    }

    override fun applyCryptoDispensing(userId: Int, sid: String, request: ApplyCryptoDispensingRequest): Single<ApplyCryptoDispensingResponse> {
        return depositApi.applyCryptoDispensing(userId, sid, request)
    }

    override fun getCgPayDispensingDisplay(userId: Int, sid: String, type: String): Observable<CGPayDispensingDisplayResponse> {
        return depositApi.getCGPayDispensingDisplay(userId, sid, type)
    }

    override fun applyDispensing(userId: Int, sid: String, request: ApplyDispensingRequest): Observable<ApplyDispensingResponse> {
        return depositApi.applyDispensing(userId, sid, request)
    }

    override fun applyCgPayDispensing(userId: Int, sid: String, request: ApplyCGPayDispensingRequest): Observable<ApplyCGPayDispensingResponse> {
        return depositApi.applyCGPayDispensing(userId, sid, request)
    }

    override fun getGbBindStatus(userId: Int, sid: String, merchantId: String): Observable<GBBindStatusResponse> {
        return depositApi.getGBBindStatus(userId, sid, merchantId)
    }

    /**
     * Replaces both holders rather than clearing their values. Old instances keep their last
     * values for anyone still holding them. The cached getters return null until the next fetch.
     */
    override fun clearCache() {
        depositInfoLiveData = MutableLiveData()
        payDataLiveData = MutableLiveData()
    }

    override fun getCgPayAccount(userId: Int, sid: String, type: String): Observable<CGPayAccountResponse> {
        return depositApi.getCGPayAccount(userId, sid, type)
    }

    /**
     * real_name and type go to the API unchanged; no check is made here.
     */
    override fun checkCgPayRealName(userId: Int, sid: String, real_name: String, type: String): Observable<CheckCGPayRealNameResponse> {
        return depositApi.checkCGPayRealName(userId, sid, real_name, type)
    }

    /**
     * action and amount go through as given. Amount is an Int, so any fraction must be dropped or
     * scaled before this call.
     */
    override fun exchangeCrypto(userId: Int, sid: String, action: String, amount: Int): Single<CryptoExchangeResponse> {
        return depositApi.getCryptoExchange(userId, sid, action, amount)
    }

    override fun exchangeDigitalCurrency(userId: Int, sid: String, fromCurrency: Int, toCurrency: Int): Single<DigitalExchangeResponse> {
        return depositApi.getDigitalExchange(userId, sid, fromCurrency, toCurrency)
    }

    /**
     * The reply is typed as Any, so callers should treat success as the only usable signal.
     */
    override fun bindCryptoWallet(userId: Int, sid: String, request: CryptoWalletBindRequest): Observable<Any> {
        return depositApi.cryptoWalletBind(userId, sid, request)
    }

    override fun exchangeCgPayDigital(userId: Int, sid: String, action: String, amount: Int): Single<CGPayDigitalExchangeResponse> {
        return depositApi.getCGPayDigitalExchange(userId, sid, action, amount)
    }

    /**
     * lang, bindCode and transactionNo are nullable and passed through as they are, with no
     * default filled in.
     */
    override fun getCgGbPayQrCode(userId: Int, sid: String, type: String, lang: String?, bindCode: String?, transactionNo: String?): Observable<CGGBPayQrCodeResponse> {
        return depositApi.getCGGBPayQrCode(userId, sid, type, lang, bindCode, transactionNo)
    }

    /**
     * Builds the query map here. lang comes from appCtrlGetLanguage, not the BB-games variant used
     * by getDepositPayData, and tpl is always sent as an empty string.
     */
    override fun getPayFastDeposit(userId: Int, sid: String): Observable<PayFastDepositResponse> {
        return depositApi.getPayFastInitInfo(userId, sid, mapOf("lang" to AppCtrlUtils.appCtrlGetLanguage(), "tpl" to ""))
    }

    override fun payFastDeposit(userId: Int, sid: String, request: DepositPayFastRequest): Observable<DepositPayFastResponse> {
        return depositApi.sendDepositPayFast(userId, sid, request)
    }

    /**
     * status is nullable and passed through unchanged. The date strings are sent as given, with no
     * format check.
     */
    override fun getPayQuickEntries(userId: Int, sid: String, startDate: String, endDate: String, payMethod: String, status: String?): Observable<PayQuickEntriesListResponse> {
        return depositApi.payQuickEntriesList(userId, sid, startDate, endDate, payMethod, status)
    }

    override fun getPaymentChannel(userId: Int, sid: String, payMethodId: String, bankId: String): Observable<PaymentChannelResponse> {
        return depositApi.paymentChannel(userId, sid, payMethodId, bankId)
    }

    override fun getPayQuickData(userId: Int, sid: String, domainCode: String, payData: String?): Observable<PayQuickDataResponse> {
        return depositApi.payQuickData(userId, sid, domainCode, payData)
    }

    /**
     * The only API call here that takes no userId or sid, just the domainCode.
     */
    override fun getPayQuickDefault(domainCode: String): Observable<PayQuickDefaultResponse> {
        return depositApi.payQuickDefault(domainCode)
    }

    override fun payQuickDeposit(userId: Int, sid: String, request: PayQuickDepositRequest): Observable<PayQuickDepositResponse> {
        return depositApi.payQuickDeposit(userId, sid, request)
    }

    /**
     * Reads from the local DAO only. Its contents come from earlier getLatestOrderId runs.
     */
    override fun getTransferList(userId: Int): Observable<TransferListEntity> {
        return depositDao.getTransferList(userId)
    }

    /**
     * Each server response becomes a TransferListEntity tagged with userId, which is then inserted
     * through depositDao. The Long emitted is the insert's result, not a field read from the
     * response. flatMap runs one insert per emitted response. An error from either the fetch or
     * the insert ends the stream.
     */
    override fun getLatestOrderId(userId: Int, sid: String): Observable<Long> {
        return depositApi.getTransferList(userId, sid)
            .map(TransferListMapper(userId))
            .flatMap { depositDao.insertTransferList(it).toObservable() }
    }

    /**
     * Sends the same appCtrlGetLanguage value that getPayFastDeposit uses.
     */
    override fun getPayCompanyDisplay(userId: Int, sid: String): Observable<PayCompanyDisplayResponse> {
        return depositApi.payCompanyDisplay(userId, sid, AppCtrlUtils.appCtrlGetLanguage())
    }

    /**
     * A local read only. The data is written by savePayCompanyUserData.
     */
    override fun getPayCompanyUserData(userId: Int): Single<PayCompanyUserDataEntity> = payCompanyUserDataDao.getPayCompanyUserData(userId)

    /**
     * The reply is a plain Boolean from the API, with no response wrapper.
     */
    override fun setPayCompanyBranch(userId: Int, sid: String, request: PayCompanySetBranchRequest): Observable<Boolean> {
        return depositApi.payCompanySetBranch(userId, sid, request)
    }

    override fun getPayCompanyAccounts(userId: Int, sid: String): Observable<PayCompanyGetAccountListResponse> {
        return depositApi.payCompanyGetAccountList(userId, sid)
    }

    /**
     * Passes the entity to the DAO insert and emits the Long that the DAO returns.
     */
    override fun savePayCompanyUserData(payCompanyUserDataEntity: PayCompanyUserDataEntity): Single<Long> = payCompanyUserDataDao.insertPayCompanyUserData(payCompanyUserDataEntity)

    override fun processPayCompanyOrder(userId: Int, sid: String): Single<PayCompanyProcessOrderResponse> {
        return depositApi.payCompanyProcessOrder(userId, sid)
    }

    override fun payCompanyDeposit(userId: Int, sid: String, request: PayCompanyDepositRequest): Observable<PayCompanyDepositResponse> {
        return depositApi.payCompanyDeposit(userId, sid, request)
    }

    /**
     * Returns the channel list straight from appPayMerchant, without a response wrapper.
     */
    override fun getPaymentChannels(userId: Int, sid: String, currency: String, paymentVendorId: String): Observable<ArrayList<PaymentChannel>> {
        return depositApi.appPayMerchant(userId, sid, currency, paymentVendorId)
    }

    /**
     * Unlike getPaymentChannel, this also sends domainCode and a nullable payData, through the
     * pay-quick endpoint.
     */
    override fun getPaymentChannelDetail(userId: Int, sid: String, payMethodId: String, bankId: String, domainCode: String, payData: String?): Observable<PaymentChannelResponse> {
        return depositApi.payQuickPaymentChannel(userId, sid, payMethodId, bankId, domainCode, payData)
    }

    override fun quickDeposit(userId: Int, sid: String, request: DepositQuickRequest): Observable<DepositQuickResponse> {
        return depositApi.depositQuick(userId, sid, request)
    }

    override fun submitAppPayDeposit(userId: Int, sid: String, request: AppPayDepositRequest): Observable<AppPayDepositResponse> {
        return depositApi.appPayDeposit(userId, sid, request)
    }

    override fun getFreeTransferWallet(userId: Int, sid: String): Observable<FreeTransferWalletResponse> {
        return depositApi.getTransferWalletInfo(userId, sid)
    }

    /**
     * Returns the same response type as getFreeTransferWallet, so callers can reuse one handler
     * for both.
     */
    override fun freeTransferWallet(userId: Int, sid: String, request: FreeTransferWalletRequest): Observable<FreeTransferWalletResponse> {
        return depositApi.freeTransferWallet(userId, sid, request)
    }

    override fun getPageInfo(userId: Int, sid: String): Observable<PageInfoResponse> {
        return depositApi.fetchPageInfo(userId, sid)
    }

    /**
     * Forwards to transerWallet, the API's spelling.
     */
    override fun transferWallet(userId: Int, sid: String, request: TranserWalletRequest): Observable<TranserWalletResponse> {
        return depositApi.transerWallet(userId, sid, request)
    }

    /**
     * The reply is a raw String, which callers must interpret themselves.
     */
    override fun transferBalance(userId: Int, sid: String, request: TransferBalanceRequest): Observable<String> {
        return depositApi.transferBalance(userId, sid, request)
    }

    override fun getBalanceRecycle(userId: Int, sid: String): Observable<BalanceRecycleResponse> {
        return depositApi.balanceRecycle(userId, sid)
    }

    override fun getBankList(userId: Int, sid: String): Observable<BankListResponse> {
        return depositApi.getBankList(userId, sid)
    }
}
