/*
 * Declares the Retrofit endpoints for sign-in and account setup: password, pattern, session and
 * RalleTo logins, verification, app and game configuration, password change time, and device
 * pattern bindings. Retrofit generates the implementation, and each method returns an RxJava
 * Observable or Single that sends its request only when subscribed. Calls that act for a signed-in
 * user also take the user id and session id, sent as the userid and sid headers, so a prior login
 * must have supplied those values.
 */
package bbin.mobile.data.api.login

import io.reactivex.Observable
import io.reactivex.Single

import bbin.mobile.data.api.login.BackendSetSwitch.BackendSetSwitchResponse
import bbin.mobile.data.api.login.appInfo.AppInfoResponse
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import bbin.mobile.data.api.login.dafaultData.DefaultDataResponse
import bbin.mobile.data.api.login.gameNameMapping.GameNameMappingResponse
import bbin.mobile.data.api.login.gesture.BindingListRequest
import bbin.mobile.data.api.login.gesture.BindingListResponse
import bbin.mobile.data.api.login.gesture.BindingTokenResponse
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import bbin.mobile.data.api.login.gesture.PatternBindingRequest
import bbin.mobile.data.api.login.gesture.PatternBindingResponse
import bbin.mobile.data.api.login.gesture.PatternDisableRequest
import bbin.mobile.data.api.login.gesture.PatternDisableResponse
import bbin.mobile.data.api.login.gesture.PatternLoginRequest
import bbin.mobile.data.api.login.gesture.PatternLoginResponse
import bbin.mobile.data.api.login.gesture.RemoveBindingRequest
import bbin.mobile.data.api.login.gesture.RemoveBindingResponse
import bbin.mobile.data.api.login.gesture.UBAuthLoginByPatternRequest
import bbin.mobile.data.api.login.gesture.VerifyPatternRequest
import bbin.mobile.data.api.login.gesture.VerifyPatternResponse
import bbin.mobile.data.api.login.password.ForgetPwdRequest
import bbin.mobile.data.api.login.password.ForgetPwdResponse
import bbin.mobile.data.api.login.password.LoginRequest
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.login.password.RalleToLoginByPwdRequest
import bbin.mobile.data.api.login.pwdModTime.PwdModTimeRequest
import bbin.mobile.data.api.login.pwdModTime.PwdModTimeResponse

import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Only getServerTime lacks an Ekey header; every other endpoint sends Ekey:mobile through its
 * Headers annotation.
 */
interface LoginApi {
    /**
     * Unlike the other POST endpoints, login also sets JSON Accept and Content-Type headers, and
     * it sends the type argument in a header named login.
     */
    @Headers("Ekey:mobile", "Accept: application/json", "Content-Type: application/json")
    @POST("/elibomApi/WebService/Mobile/Account/Login")
    fun login(@Header("login") type: String, @Body loginRequest: LoginRequest): Observable<LoginResponse>

    /**
     * platform defaults to Android, so Kotlin callers may pass only appVersion; Java callers do
     * not see Kotlin default arguments and must pass both values.
     */
    @GET("/elibomApi/WebService/AIO6/DepositManage/BackendSetSwitch")
    @Headers("Ekey:mobile")
    fun fetchBackendSetSwitch(@Query("platform") platform: String = "Android", @Query("appVersion") appVersion: String): Observable<BackendSetSwitchResponse>

    /**
     * Each map entry becomes one query parameter, so the caller picks both names and values;
     * fetchLoginVerifyType, getAppInfo and getAppInfoV2 take their queries the same way.
     */
    @GET("/elibomApi/WebService/AIO6/GameManage/DefaultData")
    @Headers("Ekey:mobile")
    fun fetchDefaultData(@QueryMap param: Map<String, String>): Observable<DefaultDataResponse>


    @GET("/elibomApi/WebService/AIO6/GameManage/GameNameMapping")
    @Headers("Ekey:mobile")
    fun fetchGameNameMapping(): Observable<GameNameMappingResponse>


    @GET("/elibomApi/WebService/AIO6/UserManage/LoginVerifyType2")
    @Headers("Ekey:mobile")
    fun fetchLoginVerifyType(@QueryMap param: Map<String, String>): Observable<VerifyTypeResponse>


    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Verifyimage")
    fun verifyImage(@Body verifyImageRequest: VerifyImageRequest): Observable<VerifyImageResponse>

    /**
     * loginWithPattern and verifyPatternCode send no userid or sid headers, unlike the binding and
     * RalleTo calls, so they need no existing session id.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/SlideManage/Account/Login2")
    fun loginWithPattern(@Body patternLoginRequest: PatternLoginRequest): Observable<PatternLoginResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/ForgetPwd")
    fun loginForgetPwd(@Body forgetPwdRequest: ForgetPwdRequest): Observable<ForgetPwdResponse>

    @GET("/elibomApi/WebService/AIO6/UserManage/GetAppInfo")
    @Headers("Ekey:mobile")
    fun getAppInfo(@QueryMap param: Map<String, String>): Observable<AppInfoResponse>

    /**
     * A Single emits exactly one response or one error; getAppInfoV2, bindingPatternWithDevice and
     * getBindingToken use it, while the other endpoints return Observable.
     */
    @GET("/elibomApi/WebService/AIO6/UserManage/GetAppInfoV2")
    @Headers("Ekey:mobile")
    fun getAppInfoV2(@QueryMap param: Map<String, String>): Single<AppInfoV2Response>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/SlideManage/Device/Binding/Disable")
    fun disablePattern(@Header("userid") userId: Int, @Header("sid") sessionId: String, @Body patternDisableRequest: PatternDisableRequest): Observable<PatternDisableResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/GetPwdModifiedTime")
    fun pwdModTime(@Body pwdModTimeRequest: PwdModTimeRequest): Observable<PwdModTimeResponse>



    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/SlideManage/Binding")
    fun bindingPatternWithDevice(@Header("userid") userId: Int, @Header("sid") sessionId: String, @Body patternBindingRequest: PatternBindingRequest): Single<PatternBindingResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/SlideManage/Device/Binding/Remove")
    fun removeBindingDevice(@Header("userid") userId: Int, @Header("sid") sessionId: String, @Body removeBindingRequest: RemoveBindingRequest): Observable<RemoveBindingResponse>

    /**
     * The RalleTo logins reuse LoginResponse and PatternLoginResponse, the same types that
     * PwdLoginHolder and PatternLoginHolder carry next to their ralleToLogin flag.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/Mobile/RalleTo/Login")
    fun loginRalleToWithPwd(@Header("userid") userId: Int, @Header("sid") sessionId: String, @Body body: RalleToLoginByPwdRequest):Observable<LoginResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/SlideManage/RalleTo/Login")
    fun loginRalleToWithPattern(@Header("userid") userId: Int, @Header("sid") sessionId: String, @Body body: UBAuthLoginByPatternRequest):Observable<PatternLoginResponse>

    /**
     * getSession has no body parameter; the userid and sid headers are its only input, and its
     * response is the type QrCodeLoginHolder carries.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/GetSession")
    fun getSession(@Header("userid") userId: Int, @Header("sid") sessionId: String):Observable<GetSessionResponse>

    /**
     * Wrapping the reply in Result delivers HTTP and network failures as items instead of stream
     * errors, and it keeps the raw response with its headers readable.
     */
    @POST("/elibomApi/WebService")
    fun getServerTime(): Observable<Result<LoginResponse>>


    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/SlideManage/Device/Token")
    fun verifyPatternCode(@Body verifyPatternRequest: VerifyPatternRequest): Observable<VerifyPatternResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/SlideManage/Binding/Token")
    fun getBindingToken(@Header("userid") userId: Int, @Header("sid") sessionId: String): Single<BindingTokenResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/SlideManage/Device/Users")
    fun getAllBindingUserByDevice(@Header("userid") userId : Int , @Header("sid") sid: String , @Body body: BindingListRequest): Observable<BindingListResponse>

}
