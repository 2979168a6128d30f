/*
 * Declares the deposit-side contract: deposit info, payment channels, quick and fast pay flows,
 * CGPay, dispensing and crypto withdrawals, exchanges, company deposits, wallet transfers and
 * local user data. Remote members take a user id plus either a sid or a token and return RxJava
 * Observable or Single. clearCache, two nullable getters and two LiveData observers take no user
 * at all. The transfer list and company user data members use local entity types.
 */
package app.deposit

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.Single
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
import bbin.mobile.data.source.local.deposit.TransferListEntity
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataEntity

/**
 * 充值倉庫接口 - 定義充值相關操作
 */
interface DepositRepository {
    /**
     * Has no parameters and no return value, so a caller cannot limit it to one user or learn
     * whether anything was cleared.
     */
    fun clearCache()
    // ===== 充值信息緩存 =====
    fun getDepositInfo(): DepositInfoResponse?
    /** Deposit info as LiveData. */
    fun observeDepositInfo(): LiveData<DepositInfoResponse>
    /**
     * Unlike the two getters above, this takes a user and sid and returns an Observable, so it is
     * the only member of this group tied to a specific user.
     */
    fun fetchDepositInfo(userId: Int, sid: String): Observable<DepositInfoResponse>

    /**
     * Takes a token rather than a sid, as do the CGPay, dispensing, GB binding and page info
     * members; each caller must pass the credential its method names.
     */
    fun getAuditDeposit(userId: Int, token: String, type: String): Observable<AuditDepositResponse>

    // ===== 支付渠道列表 =====
    fun getPaymentChannels(userId: Int, sid: String, orderType: String, payType: String): Observable<ArrayList<PaymentChannel>>

    // ===== 支付渠道詳情 =====
    fun getPaymentChannel(userId: Int, sid: String, vendorCode: String, payType: String): Observable<PaymentChannelResponse>
    /**
     * Adds channelId and an optional amount to getPaymentChannel's arguments; amount is nullable,
     * so a caller with no amount may pass null.
     */
    fun getPaymentChannelDetail(userId: Int, sid: String, vendorCode: String, payType: String, channelId: String, amount: String?): Observable<PaymentChannelResponse>

    // ===== depositPayData =====
    fun getDepositPayData(userId: Int, sid: String): Observable<DepositPayDataResponse>
    /**
     * Returns null when no value is held; getDepositPayData is the member that takes userId and
     * sid, while the LiveData below takes nothing.
     */
    fun getDepositPayDataCached(): DepositPayDataResponse?
    fun observeDepositPayData(): LiveData<DepositPayDataResponse>

    // ===== 快速支付 =====
    fun getPayQuickData(userId: Int, sid: String, sessionId: String, payType: String?): Observable<PayQuickDataResponse>
    /**
     * From here through getCgGbPayQrCode the CGPay members take a token, whereas payQuickDeposit
     * in the same group takes a sid.
     */
    fun applyCgPayDispensing(userId: Int, token: String, request: ApplyCGPayDispensingRequest): Observable<ApplyCGPayDispensingResponse>
    fun getCgPayDispensingDisplay(userId: Int, token: String, type: String): Observable<CGPayDispensingDisplayResponse>
    /**
     * realName and cardNumber are both required non-null Strings.
     */
    fun checkCgPayRealName(userId: Int, token: String, realName: String, cardNumber: String): Observable<CheckCGPayRealNameResponse>
    fun getCgPayAccount(userId: Int, token: String, type: String): Observable<CGPayAccountResponse>
    /**
     * amount, usdtSaleRate and lockTransactionId are nullable, so any of them may be omitted;
     * typeOfInterface is required.
     */
    fun getCgGbPayQrCode(userId: Int, token: String, typeOfInterface: String, amount: String?, usdtSaleRate: String?, lockTransactionId: String?): Observable<CGGBPayQrCodeResponse>
    /**
     * Takes a typed request body plus sid, the same shape as quickDeposit and payFastDeposit.
     */
    fun payQuickDeposit(userId: Int, sid: String, request: PayQuickDepositRequest): Observable<PayQuickDepositResponse>

    // ===== 快速支付2 =====
    fun getPayQuickDefault(sessionId: String): Observable<PayQuickDefaultResponse>
    /**
     * filterPayCode is the only optional argument; payType is required here, whereas
     * getPayQuickData takes it as nullable.
     */
    fun getPayQuickEntries(userID: Int, sid: String, value: String, sessionId: String, payType: String, filterPayCode: String?): Observable<PayQuickEntriesListResponse>
    /**
     * quickDeposit pairs with getPayQuickEntries above: both use the userID and sid naming.
     */
    fun quickDeposit(userID: Int, sid: String, request: DepositQuickRequest): Observable<DepositQuickResponse>

    // ===== 快速支付 =====
    fun payFastDeposit(userID: Int, sid: String, request: DepositPayFastRequest): Observable<DepositPayFastResponse>
    /**
     * Takes no request body, unlike payFastDeposit, and returns a different response type.
     */
    fun getPayFastDeposit(userId: Int, sid: String): Observable<PayFastDepositResponse>

    // ===== 代付 =====
    fun getDispensingDisplay(userId: Int, token: String): Observable<DispensingDisplayResponse>
    /**
     * Uses a typeOfInterface string, the same parameter name as getCgGbPayQrCode.
     */
    fun checkDispensing(userId: Int, token: String, typeOfInterface: String): Observable<CheckDispensingResponse>
    /**
     * Together with the two members above, this takes a token rather than a sid.
     */
    fun applyDispensing(userId: Int, token: String, request: ApplyDispensingRequest): Observable<ApplyDispensingResponse>

    // ===== CryptoPayDispensing (區塊鏈提款) =====
    fun getCryptoDispensingDisplay(userId: Int, sid: String): Single<CryptoDispensingDisplayResponse>
    /**
     * Binding returns Observable<Any>, while the other crypto calls in this group return Single.
     */
    fun bindCryptoWallet(userId: Int, sid: String, request: CryptoWalletBindRequest): Observable<Any>
    /**
     * queryAmt is an Int, so no fractional amount can be passed; curCode is a free-form String.
     */
    fun exchangeCrypto(userId: Int, sid: String, curCode: String, queryAmt: Int): Single<CryptoExchangeResponse>
    /**
     * Returns a Single, so a subscriber gets one response or one error, never a stream of values.
     */
    fun applyCryptoDispensing(userID: Int, sid: String, request: ApplyCryptoDispensingRequest): Single<ApplyCryptoDispensingResponse>

    // ===== 額度回收 =====
    fun getBalanceRecycle(userId: Int, sid: String): Observable<BalanceRecycleResponse>

    // ===== 虛擬幣兌換 =====
    fun exchangeDigitalCurrency(userId: Int, sid: String, fromAmount: Int, toAmount: Int): Single<DigitalExchangeResponse>

    // ===== 銀行卡 =====
    fun getBankList(userId: Int, sid: String): Observable<BankListResponse>

    /**
     * Takes an AppPayDepositRequest with sid, not a token.
     */
    fun submitAppPayDeposit(userID: Int, sid: String, request: AppPayDepositRequest): Observable<AppPayDepositResponse>

    /**
     * Emits a bare Long rather than a response object, so callers receive only that number.
     */
    fun getLatestOrderId(userID: Int, sid: String): Observable<Long>

    // ===== CGPay 幣兌換 =====
    fun exchangeCgPayDigital(userId: Int, token: String, type: String, usdtFiat: Int): Single<CGPayDigitalExchangeResponse>

    // ===== 公司入款 =====
    fun getPayCompanyAccounts(userId: Int, sid: String): Observable<PayCompanyGetAccountListResponse>
    /**
     * Takes only the user and sid; no request body is needed to read the display data.
     */
    fun getPayCompanyDisplay(userId: Int, sid: String): Observable<PayCompanyDisplayResponse>
    /**
     * Emits only a Boolean, so a caller learns nothing beyond that flag from this call.
     */
    fun setPayCompanyBranch(userID: Int, sid: String, request: PayCompanySetBranchRequest): Observable<Boolean>
    /**
     * Needs a full PayCompanyDepositRequest, while the order processing member below takes none.
     */
    fun payCompanyDeposit(userId: Int, sid: String, request: PayCompanyDepositRequest): Observable<PayCompanyDepositResponse>

    /**
     * Listed beside the company deposit members, but takes a wallet transfer request; it uses sid
     * like them.
     */
    fun transferWallet(userId: Int, sid: String, request: TranserWalletRequest): Observable<TranserWalletResponse>
    /**
     * Takes no order id and returns Single, unlike the Observable pay company calls above.
     */
    fun processPayCompanyOrder(userId: Int, sid: String): Single<PayCompanyProcessOrderResponse>

    // ===== GB 綁定 =====
    fun getGbBindStatus(userId: Int, token: String, usdtNetworkId: String): Observable<GBBindStatusResponse>

    // ===== 免轉錢包 =====
    fun getFreeTransferWallet(userId: Int, sid: String): Observable<FreeTransferWalletResponse>
    /**
     * Shares FreeTransferWalletResponse with getFreeTransferWallet, so the read and the update
     * yield the same response type.
     */
    fun freeTransferWallet(userId: Int, sid: String, request: FreeTransferWalletRequest): Observable<FreeTransferWalletResponse>
    /**
     * Takes only userId and returns a local entity type, unlike the remote members that also need
     * a sid or token.
     */
    fun getTransferList(userId: Int): Observable<TransferListEntity>

    // ===== 存取ComapnyUserData =====
    fun savePayCompanyUserData(data: PayCompanyUserDataEntity): Single<Long>
    /**
     * Reads back by userId alone the entity type that savePayCompanyUserData stores; the save
     * emits a Long.
     */
    fun getPayCompanyUserData(userId: Int): Single<PayCompanyUserDataEntity>

    /**
     * Emits a plain String rather than a response type, so callers get no structured status.
     */
    fun transferBalance(userId: Int, sid: String, request: TransferBalanceRequest): Observable<String>

    // ===== Page info =====
    fun getPageInfo(userId: Int, token: String): Observable<PageInfoResponse>
}
