package app.deposit

import androidx.lifecycle.LiveData
import b0.d.n_2
import b0.d.t_2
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
     * getDepositInfo and getDepositPayDataCached return nullable values, so callers must handle
     * null when nothing is held.
     */
    fun clearCache()
    // ===== 充值信息緩存 =====
    fun getDepositInfo(): DepositInfoResponse?
    /** Deposit info as LiveData. */
    fun observeDepositInfo(): LiveData<DepositInfoResponse>
    /**
     * This is the fetching counterpart of the two no-argument readers above and needs the user id
     * and sid.
     */
    fun fetchDepositInfo(userId: Int, sid: String): n_2<DepositInfoResponse>

    /**
     * Looks up a single order by its orderNo.
     */
    fun getAuditDeposit(userId: Int, sid: String, orderNo: String): n_2<AuditDepositResponse>

    // ===== 支付渠道列表 =====
    fun getPaymentChannels(userId: Int, sid: String, orderType: String, payType: String): n_2<ArrayList<PaymentChannel>>

    // ===== 支付渠道詳情 =====
    fun getPaymentChannel(userId: Int, sid: String, vendorCode: String, payType: String): n_2<PaymentChannelResponse>
    /**
     * Same lookup as getPaymentChannel, narrowed by channelId and amount. The amount is a String
     * here.
     */
    fun getPaymentChannelDetail(userId: Int, sid: String, vendorCode: String, payType: String, channelId: String, amount: String): n_2<PaymentChannelResponse>

    // ===== depositPayData =====
    fun getDepositPayData(userId: Int, sid: String): n_2<DepositPayDataResponse>
    /**
     * Takes no arguments, unlike getDepositPayData, and may return null.
     */
    fun getDepositPayDataCached(): DepositPayDataResponse?
    fun observeDepositPayData(): LiveData<DepositPayDataResponse?>

    // ===== 快速支付 =====
    fun getPayQuickData(userId: Int, sid: String, sessionId: String, payType: String): n_2<PayQuickDataResponse>
    fun applyCgPayDispensing(userId: Int, sid: String, request: ApplyCGPayDispensingRequest): n_2<ApplyCGPayDispensingResponse>
    fun getCgPayDispensingDisplay(userId: Int, sid: String, hash: String): n_2<CGPayDispensingDisplayResponse>
    fun checkCgPayRealName(userId: Int, sid: String, cgPayDispensingHash: String, state: String): n_2<CheckCGPayRealNameResponse>
    fun getCgPayAccount(userId: Int, sid: String, payType: String): n_2<CGPayAccountResponse>
    /**
     * Both the bind account and the amount are passed as Strings.
     */
    fun getCgGbPayQrCode(userId: Int, sid: String, gbBindAccount: String, amount: String, channelId: String, payType: String): n_2<CGGBPayQrCodeResponse>
    fun payQuickDeposit(userId: Int, sid: String, request: PayQuickDepositRequest): n_2<PayQuickDepositResponse>

    // ===== 快速支付2 =====
    fun getPayQuickDefault(sessionId: String): n_2<PayQuickDefaultResponse>
    fun getPayQuickEntries(userID: Int, sid: String, value: String, sessionId: String, payType: String, filterPayCode: String): n_2<PayQuickEntriesListResponse>
    fun quickDeposit(userID: Int, sid: String, request: DepositQuickRequest): n_2<DepositQuickResponse>

    // ===== 快速支付 =====
    fun payFastDeposit(userID: Int, sid: String, request: DepositPayFastRequest): n_2<DepositPayFastResponse>
    /**
     * Takes no request body, unlike payFastDeposit.
     */
    fun getPayFastDeposit(userId: Int, sid: String): n_2<PayFastDepositResponse>

    // ===== 代付 =====
    fun getDispensingDisplay(userId: Int, sid: String): n_2<DispensingDisplayResponse>
    fun checkDispensing(userId: Int, sid: String, countryId: String): n_2<CheckDispensingResponse>
    fun applyDispensing(userId: Int, sid: String, request: ApplyDispensingRequest): n_2<ApplyDispensingResponse>

    // ===== CryptoPayDispensing (區塊鏈提款) =====
    fun getCryptoDispensingDisplay(userId: Int, sid: String): t_2<CryptoDispensingDisplayResponse>
    /**
     * Binding returns n_2<Any>, while the other crypto calls in this group return t_2.
     */
    fun bindCryptoWallet(userId: Int, sid: String, request: CryptoWalletBindRequest): n_2<Any>
    /**
     * queryAmt is an Int, unlike the String amounts in the CG Pay calls.
     */
    fun exchangeCrypto(userId: Int, sid: String, curCode: String, queryAmt: Int): t_2<CryptoExchangeResponse>
    fun applyCryptoDispensing(userID: Int, sid: String, request: ApplyCryptoDispensingRequest): t_2<ApplyCryptoDispensingResponse>

    // ===== 額度回收 =====
    fun getBalanceRecycle(userId: Int, sid: String): n_2<BalanceRecycleResponse>

    // ===== 虛擬幣兌換 =====
    fun exchangeDigitalCurrency(userId: Int, sid: String, fromAmount: Int, toAmount: Int): t_2<DigitalExchangeResponse>

    // ===== 銀行卡 =====
    fun getBankList(userId: Int, sid: String): n_2<BankListResponse>

    fun submitAppPayDeposit(userID: Int, sid: String, request: AppPayDepositRequest): n_2<AppPayDepositResponse>

    /**
     * The id comes back as a Long.
     */
    fun getLatestOrderId(userID: Int, sid: String): n_2<Long>

    // ===== CGPay 幣兌換 =====
    fun exchangeCgPayDigital(userId: Int, sid: String, fromAmount: String, toAmount: Int): t_2<CGPayDigitalExchangeResponse>

    // ===== 公司入款 =====
    fun getPayCompanyAccounts(userId: Int, sid: String): n_2<PayCompanyGetAccountListResponse>
    fun getPayCompanyDisplay(userId: Int, sid: String): n_2<PayCompanyDisplayResponse>
    /**
     * The result is a Boolean rather than a response object.
     */
    fun setPayCompanyBranch(userID: Int, sid: String, request: PayCompanySetBranchRequest): n_2<Boolean>
    fun payCompanyDeposit(userId: Int, sid: String, request: PayCompanyDepositRequest): n_2<PayCompanyDepositResponse>

    fun transferWallet(userId: Int, sid: String, request: TranserWalletRequest): n_2<TranserWalletResponse>
    /**
     * Takes no order id and returns t_2, unlike the n_2 pay company calls above.
     */
    fun processPayCompanyOrder(userId: Int, sid: String): t_2<PayCompanyProcessOrderResponse>

    // ===== GB 綁定 =====
    fun getGbBindStatus(userId: Int, sid: String, gbBindName: String): n_2<GBBindStatusResponse>

    // ===== 免轉錢包 =====
    fun getFreeTransferWallet(userId: Int, sid: String): n_2<FreeTransferWalletResponse>
    /**
     * Shares its response type with getFreeTransferWallet.
     */
    fun freeTransferWallet(userId: Int, sid: String, request: FreeTransferWalletRequest): n_2<FreeTransferWalletResponse>
    /**
     * Takes only the user id, with no sid, and the entity may be null.
     */
    fun getTransferList(userId: Int): n_2<TransferListEntity?>

    // ===== 存取ComapnyUserData =====
    fun savePayCompanyUserData(data: PayCompanyUserDataEntity): t_2<Long>
    fun getPayCompanyUserData(userId: Int): t_2<PayCompanyUserDataEntity?>

    /**
     * The result is a plain String.
     */
    fun transferBalance(userId: Int, sid: String, request: TransferBalanceRequest): n_2<String>

    // ===== Page info =====
    fun getPageInfo(userId: Int, sid: String): n_2<PageInfoResponse>
}
