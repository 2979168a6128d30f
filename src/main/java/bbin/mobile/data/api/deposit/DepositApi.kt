/*
 * Declares the Retrofit endpoints for deposits, withdrawals, wallet transfers and the data shown
 * on those pages. Each endpoint returns an RxJava Observable or Single, and the request runs only
 * when that stream is subscribed to. Every method except payQuickDefault takes the caller's userid
 * and sid as request headers. Every method also carries the fixed Ekey header from its @Headers
 * annotation. Most methods send a lang value whose default calls appCtrlGetLanguage() afresh on
 * each call, and many send ReadTimeout and ConnectTimeout as plain header strings with defaults.
 * The interface holds no state, so each call stands alone.
 */
package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils.appCtrlGetLanguage
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DepositApi {

    //2-1.厂商列表
    @GET("/elibomApi/WebService/AIO6/DepositManage/UserManage/PaymentVendor")
    @Headers("Ekey:mobile")
    fun appPayVendor(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("currency") currency: String,
        @Query("applyID") applyID: String = "com.game6.in.r1",
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<ArrayList<PayBank>>

    //2-2.通道列表
    @GET("/elibomApi/WebService/AIO6/DepositManage/UserManage/Merchant")
    @Headers("Ekey:mobile")
    fun appPayMerchant(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("currency") currency: String,
        @Query("payment_vendor_id") paymentVendorID: String,
        @Query("applyID") applyID: String = "com.game6.in.r1",
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<ArrayList<PaymentChannel>>

    //2-3.存款
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/DepositManage/UserManage/Deposit")
    fun appPayDeposit(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: AppPayDepositRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<AppPayDepositResponse>

    /**
     * Posts a withdrawal request body to DepositManage/Withdrawal and emits the result through an
     * Observable. The CGGB and Crypto withdrawals further down use their own paths, request types
     * and response types, so none of these three may stand in for another.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/DepositManage/Withdrawal")
    fun applyDispensing(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: ApplyDispensingRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<ApplyDispensingResponse>

    //存提说明
    @GET("/elibomApi/WebService/AIO6/DepositManage/Default")
    @Headers("Ekey:mobile")
    fun depositInfo(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<DepositInfoResponse>

    /**
     * Lives under GameManage rather than DepositManage and carries neither ReadTimeout nor
     * ConnectTimeout. The permission value is non-null, so it is always in the query string, even
     * when empty.
     */
    @GET("/elibomApi/WebService/AIO6/GameManage/Privilege")
    @Headers("Ekey:mobile")
    fun getPrivilege(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("permission") permission: String,
        @Query("lang") lang: String = appCtrlGetLanguage()
    ): Observable<GetPrivilegeResponse>

    /**
     * Both pay_method_id and bank_id are non-null, so both always appear in the query string; an
     * empty bankId is sent as bank_id with no value. payQuickPaymentChannel returns the same
     * PaymentChannelResponse type but adds domainCode and a nullable user_name, so one model has
     * to fit both responses.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/PaymentChannel")
    @Headers("Ekey:mobile")
    fun paymentChannel(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("pay_method_id") payMethodId: String,
        @Query("bank_id") bankId: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PaymentChannelResponse>

    //充值屬性
    @GET("/elibomApi/WebService/AIO6/DepositManage/DepositPayData")
    @Headers("Ekey:mobile")
    fun depositPayData(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<DepositPayDataResponse>

    //額外標題
    @GET("/elibomApi/WebService/AIO6/DepositManage/GetPageInfo")
    @Headers("Ekey:mobile")
    fun fetchPageInfo(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage()
    ): Observable<PageInfoResponse>

    /**
     * Reads from the AIOApp path instead of DepositManage and sends no timeout headers; only the
     * session headers and lang go with it.
     */
    @GET("/elibomApi/WebService/AIO6/AIOApp/BankList")
    @Headers("Ekey:mobile")
    fun getBankList(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage()
    ): Observable<BankListResponse>

    /**
     * Fetches the general DepositManage Display data. getCGPayDispensingDisplay is the CGGB
     * counterpart and adds a required payType. getCryptoDispensingDisplay is the Crypto
     * counterpart and returns a Single instead.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/Display")
    @Headers("Ekey:mobile")
    fun getDispensingDisplay(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<DispensingDisplayResponse>

    /**
     * The response body is read as a Boolean, so the converter must turn the server's reply into
     * true or false. A body it cannot convert reaches the subscriber as an error, not as false.
     */
    @POST("/elibomApi/WebService/AIO6/DepositManage/PayCompany/SetBranch")
    @Headers("Ekey:mobile")
    fun payCompanySetBranch(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: PayCompanySetBranchRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<Boolean>

    //PG
    @POST("/elibomApi/WebService/AIO6/DepositManage/DepositQuick")
    @Headers("Ekey:mobile")
    fun depositQuick(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: DepositQuickRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<DepositQuickResponse>

    /**
     * Posts to PayQuick/Deposit, which is a different path from DepositQuick used by depositQuick
     * above. The two take different request and response types, so swapping one call for the other
     * changes both the URL and the expected body.
     */
    @POST("/elibomApi/WebService/AIO6/DepositManage/PayQuick/Deposit")
    @Headers("Ekey:mobile")
    fun payQuickDeposit(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: PayQuickDepositRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayQuickDepositResponse>

    // PayFast
    @POST("/elibomApi/WebService/AIO6/RemitManage/PayFast/Deposit")
    @Headers("Ekey:mobile")
    fun sendDepositPayFast(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: DepositPayFastRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<DepositPayFastResponse>

    /**
     * Each map entry becomes one query parameter; for example, mapOf("a" to "1") adds a=1 to the
     * URL. An empty map adds no query string at all. The Kotlin types here forbid null keys and
     * values, which Retrofit would reject when the call is made. No lang is added, so any language
     * value has to be put in the map by the caller.
     */
    @GET("/elibomApi/WebService/AIO6/RemitManage/PayFast/Initial")
    @Headers("Ekey:mobile")
    fun getPayFastInitInfo(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @QueryMap params: Map<String, String>,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayFastDepositResponse>

    /**
     * Sends merchantId as a required query value, so an empty id still goes out as merchantId with
     * no value. The call returns the CheckBind result as a GBBindStatusResponse.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/GouBau/CheckBind")
    @Headers("Ekey:mobile")
    fun getGBBindStatus(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("merchantId") merchantId: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<GBBindStatusResponse>

    /** 支付快捷(Pay Quick) **/
    // 支付快捷(Pay Quick) > 充值页面 - 获取充值属性
    @GET("/elibomApi/WebService/AIO6/DepositManage/PayQuick/DepositPayData")
    @Headers("Ekey:mobile")
    fun payQuickData(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("domainCode") domainCode: String, // 厅主eKey
        @Query("user_name") userName: String?, // 用户账号
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayQuickDataResponse>

    /**
     * The only method here that sends neither userid nor sid, so the caller needs no session
     * values to build it. domainCode is required and there is no user_name parameter at all. By
     * contrast, payQuickData above takes user_name as nullable and omits it from the URL when it
     * is null.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/PayQuick/DefaultData")
    @Headers("Ekey:mobile")
    fun payQuickDefault(
        @Query("domainCode") domainCode: String, // 厅主eKey
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayQuickDefaultResponse>

    // 支付快捷(Pay Quick) > 存提款明细 - 取得支付方式列表
    @GET("/elibomApi/WebService/AIO6/DepositManage/PayQuick/PaymentChannel")
    @Headers("Ekey:mobile")
    fun payQuickPaymentChannel(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("pay_method_id") payMethodId: String,
        @Query("bank_id") bankId: String,
        @Query("domainCode") domainCode: String, // 厅主eKey
        @Query("user_name") userName: String?, // 用户账号
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PaymentChannelResponse>

    // 支付快捷(Pay Quick) > 存提款明细 - 取得明细列表
    @GET("/elibomApi/WebService/AIO6/DepositManage/PayQuick/EntriesList")
    @Headers("Ekey:mobile")
    fun payQuickEntriesList(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("pay_method") payMethod: String,
        @Query("pay_bank") payBank: String?,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayQuickEntriesListResponse>

    /** CGPay **/
    // 申请取款
    @POST("/elibomApi/WebService/AIO6/DepositManage/CGGB/Withdrawal")
    @Headers("Ekey:mobile")
    fun applyCGPayDispensing(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: ApplyCGPayDispensingRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<ApplyCGPayDispensingResponse>

    // 取得充值帐号
    @GET("/elibomApi/WebService/AIO6/DepositManage/CGGB/Account")
    @Headers("Ekey:mobile")
    fun getCGPayAccount(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("payType") payType: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<CGPayAccountResponse>

    // 检验真实姓名
    @GET("/elibomApi/WebService/AIO6/DepositManage/CGGB/CheckRealName")
    @Headers("Ekey:mobile")
    fun checkCGPayRealName(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("real_name") realName: String,
        @Query("payType") payType: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<CheckCGPayRealNameResponse>

    // 快捷兑换 -取得相关快捷范围
    @GET("/elibomApi/WebService/AIO6/DepositManage/Digital/Exchange")
    @Headers("Ekey:mobile")
    fun getCGPayDigitalExchange(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("action") action: String,
        @Query("bankId") bankId: Int,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Single<CGPayDigitalExchangeResponse>

    /** CGGB **/
    // 取得充值Qrcode
    @GET("/elibomApi/WebService/AIO6/DepositManage/CGGB/QRcode")
    @Headers("Ekey:mobile")
    fun getCGGBPayQrCode(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("payType") payType: String,
        @Query("account") account: String?,
        @Query("token") token: String?,
        @Query("merchantId") merchantId: String?,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<CGGBPayQrCodeResponse>

    // 取款页面资料
    @GET("/elibomApi/WebService/AIO6/DepositManage/CGGB/Display")
    @Headers("Ekey:mobile")
    fun getCGPayDispensingDisplay(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("payType") payType: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<CGPayDispensingDisplayResponse>

    // 申请取款 - 检查目前取款状态是否允许提款
    @GET("/elibomApi/WebService/AIO6/DepositManage/CheckWithdrawal")
    @Headers("Ekey:mobile")
    fun checkDispensing(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("payType") payType: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<CheckDispensingResponse>

    /**
     * Uses payType like the CGGB calls above but goes to the general DepositManage/Audit path.
     * payType is non-null, so an empty string still goes out as payType with no value.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/Audit")
    @Headers("Ekey:mobile")
    fun getAudit(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("payType") payType: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<AuditDepositResponse>

    // 多钱包余额回收
    @POST("/elibomApi/WebService/AIO6/UserManage/Balance/Recycle")
    @FormUrlEncoded
    @Headers("Ekey:mobile")
    fun balanceRecycle(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Field("lang") lang: String = appCtrlGetLanguage()
    ): Observable<BalanceRecycleResponse>

    // 多钱包转帐
    @POST("/elibomApi/WebService/AIO6/UserManage/Balance/Transfer")
    @Headers("Ekey:mobile")
    fun transferBalance(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: TransferBalanceRequest
    ): Observable<String>

    // 多钱包转帐记录
    @POST("/elibomApi/WebService/AIO6/UserManage/Balance/GetTransferList")
    @Headers("Ekey:mobile")
    @FormUrlEncoded
    fun getTransferList(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Field("lang") lang: String = appCtrlGetLanguage()
    ): Observable<TransferListResponse>

    /** 免转钱包 **/
    // 申请免转钱包
    @POST("/elibomApi/WebService/AIO6/UserManage/FreeTranserWallet")
    @Headers("Ekey:mobile")
    fun transerWallet(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: TranserWalletRequest
    ): Observable<TranserWalletResponse>

    // 免转钱包资料
    @POST("/elibomApi/WebService/AIO6/UserManage/GetFreeTranserWallet")
    @Headers("Ekey:mobile")
    @FormUrlEncoded
    fun getTransferWalletInfo(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Field("lang") lang: String = appCtrlGetLanguage()
    ): Observable<FreeTransferWalletResponse>

    // 免转钱包状态
    @POST("/elibomApi/WebService/AIO6/UserManage/FreeTranserWallet/Status")
    @Headers("Ekey:mobile")
    fun freeTransferWallet(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: FreeTransferWalletRequest
    ): Observable<FreeTransferWalletResponse>

    /** Crypto Wallet **/
    @GET("/elibomApi/WebService/AIO6/DepositManage/Crypto/Display")
    @Headers("Ekey:mobile")
    fun getCryptoDispensingDisplay(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Single<CryptoDispensingDisplayResponse>

    /**
     * Returns a Single, so the subscriber gets exactly one success or one error. Three of the four
     * Crypto calls use Single, while cryptoWalletBind below uses Observable, so callers combining
     * them must adapt one type to the other.
     */
    @POST("/elibomApi/WebService/AIO6/DepositManage/Crypto/Withdrawal")
    @Headers("Ekey:mobile")
    fun applyCryptoDispensing(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: ApplyCryptoDispensingRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Single<ApplyCryptoDispensingResponse>

    /**
     * bank_info_id is an Int sent as decimal text, so 7 becomes bank_info_id=7. action is passed
     * through exactly as given; nothing in this method checks or restricts its value.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/Crypto/Exchange")
    @Headers("Ekey:mobile")
    fun getCryptoExchange(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("action") action: String,
        @Query("bank_info_id") bankInfoId: Int,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Single<CryptoExchangeResponse>

    /**
     * Typed as Any, so the value reaches the subscriber as whatever object the converter builds,
     * and a caller must cast it before reading any fields.
     */
    @POST("/elibomApi/WebService/AIO6/DepositManage/Crypto/Bind")
    @Headers("Ekey:mobile")
    fun cryptoWalletBind(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: CryptoWalletBindRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<Any>

    //DigitalExchange
    @GET("/elibomApi/WebService/AIO6/DepositManage/PayEasy/DigitalExchange")
    @Headers("Ekey:mobile")
    fun getDigitalExchange(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("paymentVendorId") paymentVendorId: Int,
        @Query("paymentChannelId") paymentChannelId: Int,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Single<DigitalExchangeResponse>

    // 公司入款
    @GET("/elibomApi/WebService/AIO6/DepositManage/PayCompany/AccountList")
    @Headers("Ekey:mobile")
    fun payCompanyGetAccountList(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayCompanyGetAccountListResponse>

    /**
     * Reads PayCompany display data with the same default headers as payCompanyGetAccountList and
     * payCompanyDeposit. All three share the PayCompany path prefix, unlike payCompanyProcessOrder
     * below.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/PayCompany/Display")
    @Headers("Ekey:mobile")
    fun payCompanyDisplay(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage(),
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayCompanyDisplayResponse>

    /**
     * Posts the PayCompany deposit body. payCompanySetBranch shares the PayCompany prefix but
     * returns a plain Boolean instead of a response model.
     */
    @POST("/elibomApi/WebService/AIO6/DepositManage/PayCompany/Deposit")
    @Headers("Ekey:mobile")
    fun payCompanyDeposit(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: PayCompanyDepositRequest,
        @Header("ReadTimeout") readTimeout: String = "120000",
        @Header("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<PayCompanyDepositResponse>

    /**
     * The path segment here is Company, not PayCompany, and Processorder has a lowercase o.
     * Retrofit uses the path exactly as written, so editing either part changes the URL that is
     * requested. No timeout headers are sent, and the result comes back as a Single.
     */
    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/DepositManage/Company/Processorder")
    fun payCompanyProcessOrder(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("lang") lang: String = appCtrlGetLanguage()
    ): Single<PayCompanyProcessOrderResponse> // 待處理訂單

}
