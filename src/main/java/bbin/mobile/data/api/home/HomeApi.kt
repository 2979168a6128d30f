/*
 * Retrofit declarations for a set of server calls. Every method sends the fixed header
 * Ekey:mobile, and several also pass userid and sid as headers. Maps passed with @QueryMap become
 * URL query parameters, even though they are named headers. Results come back as an RxJava
 * Observable or Single, which sends the request only once subscribed, except for getConfigInfo2,
 * which returns a Retrofit Call that must be executed or enqueued.
 */
package bbin.mobile.data.api.home

import io.reactivex.Observable

import bbin.mobile.data.api.deposit.FreeTransferWalletResponse
import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.data.api.login.password.IgnorePwdChgRequest
import bbin.mobile.data.api.login.password.IgnorePwdChgResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface HomeApi {

    @Headers("Ekey:mobile")
    @retrofit2.http.POST("/elibomApi/WebService/UserManage/GetFreeTranserWallet")
    fun getFreeTranserWallet(
        @Header("userid") userId: Int,
        @Header("sid") sid: String
    ): Observable<FreeTransferWalletResponse>

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/UserManage/CustomMenu")
    fun fetchCustomMenuInfo(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @QueryMap headers: Map<String, String>
    ): Observable<CustomMenuResponse>

    /**
     * Returns a Single rather than an Observable, so a subscriber gets exactly one NoticeResponse
     * or an error.
     */
    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/UserManage/PopNotice")
    fun getNotice(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @QueryMap headers: Map<String, String>
    ): io.reactivex.Single<NoticeResponse>

    @GET("/elibomApi/WebService/AIO6/UserManage/AwardAdv")
    @Headers("Ekey:mobile")
    fun getAwardAdv(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @QueryMap headers: Map<String, String>
    ): Observable<AwardAdvResponse>

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/UserManage/VipCountdown")
    fun getVipCountdown(
        @Header("userid") userId: Int,
        @Header("sid") sid: String
    ): io.reactivex.Single<VipCountdownResponse>

    /**
     * Posts an IgnorePwdChgRequest body along with the userid and sid headers.
     */
    @Headers("Ekey:mobile")
    @retrofit2.http.POST("/elibomApi/WebService/AIO6/UserManage/IgnorePwdChg")
    fun loginIgnorePwdChg(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body body: IgnorePwdChgRequest
    ): Observable<IgnorePwdChgResponse>

    @Headers("Ekey:mobile")
    @retrofit2.http.POST("/elibomApi/WebService/GameManage/GetMarquee")
    fun getNews(@Body body: NewsRequest): Observable<NewsResponse>

    /**
     * Reuses NewsRequest as its body and asks the converter for the reply as a plain String, not a
     * model.
     */
    @Headers("Ekey:mobile")
    @retrofit2.http.POST("/elibomApi/WebService/AIOApp/EntraceEasyLink")
    fun getEasyLink(@Body body: NewsRequest): Observable<String>

    @GET("/elibomApi/WebService/AIO6/GameManage/GetLabelInfo")
    @Headers("Ekey:mobile")
    fun getLabelInfo(@QueryMap headers: Map<String, String>): Observable<ActivityResponse>

    @GET("/elibomApi/WebService/AIO6/AIOApp/GetConfig")
    @Headers("Ekey:mobile")
    fun getConfigInfo(@QueryMap headers: Map<String, String>): Observable<ConfigResponse>

    /**
     * Has the same GetConfig name as getConfigInfo but is a POST to the path without AIO6, with
     * ConfigRequest as its body; the raw String result is left for the caller to parse.
     */
    @retrofit2.http.POST("/elibomApi/WebService/AIOApp/GetConfig")
    @Headers("Ekey:mobile")
    fun getConfigInfo2(@Body body: ConfigRequest): Call<String>

    @retrofit2.http.POST("/elibomApi/WebService/AIO6/ADManage/GetBanner")
    @Headers("Ekey:mobile")
    fun getBannerInfo(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body body: BannerRequest
    ): Observable<BannerResponse>

}
