/*
 * Declares the Retrofit service for the registration flow. Each method turns into a POST on a path
 * under /elibomApi/WebService, with its request object sent as the body through @Body. Every call
 * except getServerTime also sends the static header Ekey:mobile. Most calls return an RxJava2
 * Observable that emits the converted response. Four calls share RegisterInitRequest as their
 * body: verifyCode, getRegisterUserInit, verifyImage and securImage. This means one
 * domainCode/lang pair serves both the registration-init data and the security-image requests.
 */
package bbin.mobile.data.api.register

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 *  Utilities: 註冊相關 API
 */
interface RegisterApi {
    /**
     * The POST goes to the bare WebService path with no body and no Ekey header. The response is
     * wrapped in Retrofit's adapter Result, so network failures and non-2xx replies reach
     * subscribers as a Result value instead of onError, and callers must inspect isError() or
     * response() themselves.
     */
    @POST("/elibomApi/WebService")
    fun getServerTime(): Observable<Result<UserRegisterResponse>>

    /**
     * Utilities: verifycode（取安全碼簡單圖片，驗證安全碼）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Verifycode")
    fun verifyCode(@Body data: RegisterInitRequest): Observable<VerifyCodeResponse>
    /**
     * Utilities: registerUserInit（取得註冊 Data）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/RegisterUserInit")
    fun getRegisterUserInit(@Body data: RegisterInitRequest): Observable<RegisterInitResponse>

    /**
     * Utilities: checkUserAccount（驗證帳號）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/RegisterUserAccount")
    fun checkUserAccount(@Body data: CheckAccountRequest): Observable<CheckResponse>

    /**
     * Utilities: checkNickName（驗證遊戲暱稱）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/CheckNickName")
    fun checkNickName(@Body data: CheckNickNameRequest): Observable<CheckResponse>

    /**
     * Utilities: checkIntr（驗證介紹人）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/RegisterCheckIntr")
    fun checkIntr(@Body data: CheckIntrRequest): Observable<CheckResponse>

    /**
     * Utilities: verifyimage（取安全碼圖片，驗證安全碼）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Verifyimage")
    fun verifyImage(@Body data: RegisterInitRequest): Observable<SecurimageResponse>

    /**
     * Utilities: securimage（取安全碼圖片）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Securimage")
    fun securImage(@Body data: RegisterInitRequest): Observable<SecurimageResponse>
    /**
     * Utilities: register（帳戶註冊流程）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Register")
    fun register(@Body data: UserRegisterRequest): Observable<UserRegisterResponse>

    /**
     * Utilities: 取得檢查註冊是否填寫正確
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/CheckRegisterData")
    fun checkRegisterData(@Body data: CheckRegisterDataRequest): Observable<CheckRegisterDataResponse>

    /**
     * Utilities: MailCheckResend（郵件再驗證）
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/MailCheckResend")
    fun mailCheckResend(@Body data: MailRequest): Observable<CheckResponse>

    /**
     * This call targets the DepositManage path rather than UserManage and returns a Single, so it
     * delivers exactly one response or one error.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/DepositManage/CGPay/Check")
    fun checkCGPay(@Body data: CheckCGPayRequest): Single<CheckCGPayResponse>


}
