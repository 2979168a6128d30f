/*
 * Declares the lobby's HTTP endpoints as a Retrofit interface, so a Retrofit instance generates
 * the implementation and each method call maps to one request. Every method sends the fixed header
 * Ekey:mobile. All methods except getChessMenu also pass the caller's userid and sid as headers,
 * so callers need a user id and session token before calling. Request models such as
 * GameLinkRequest, GameBusinessSidRequest and MaintainRequest travel as @Body, while GET endpoints
 * take @Query or @QueryMap values. Replies come back as RxJava Observable or Single streams parsed
 * into the response models.
 */
package bbin.mobile.data.api.lobby

import io.reactivex.Observable
import io.reactivex.Single

import bbin.mobile.data.source.local.independent.IndependentEntity
import bbin.mobile.extension.utils.AppCtrlUtils

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paths begin with a slash, so Retrofit joins them to the host of the base URL and drops any path
 * segment the base URL has. The Rx return types need an RxJava2 call adapter on the Retrofit
 * builder. A request is sent only when its stream is subscribed, and again on each new
 * subscription; a non-2xx status arrives as an HttpException error. getCasinoCategory and
 * getProductList take uid as a String under Userid/userid, the others as an Int, and header names
 * are case-insensitive in HTTP. getBlockChain's lang default is evaluated at every Kotlin call, so
 * it tracks the current app language.
 */
interface LobbyApi {
    /**
     * 取得優惠活動
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetActivity")
    @Headers("Ekey:mobile")
    fun getActivity(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: ActivityRequest
    ): Observable<ActivityListResponse>

    /**
     * 取得所有優惠活動
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetAllActivity")
    @Headers("Ekey:mobile")
    fun getAllActivity(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: AllActivityRequest
    ): Observable<ActivityListResponse>

    /**
     * 取得 大廳叢集
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetCasinoMenu")
    @Headers("Ekey:mobile")
    fun getCasinoMenu(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: CasinoOrderRequest
    ): Observable<CasinoOrderResponse>

    /**
     * The recommended games of the lobby menu, per game kind.
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetCasinoMenuRecommend")
    @Headers("Ekey:mobile")
    fun getCasinoMenuRecommend(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: RecommendRequest
    ): Observable<CasinoMenuRecommendResponse>

    /**
     * 取得 大廳 分類目錄
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetCasinoCategory")
    @Headers("Ekey:mobile")
    fun getCasinoCategory(
        @Header("Userid") uid: String,
        @Header("Sid") accessToken: String,
        @Body request: CasinoCategorylRequest
    ): Observable<CasinoCategoryResponse>

    /**
     * 取得棋牌遊戲列表
     */
    @GET("/elibomApi/WebService/AIO6/GameManage/GetChessMenu")
    @Headers("Ekey:mobile")
    fun getChessMenu(
        @QueryMap query: Map<String, String>
    ): Observable<CasinoOrderResponse>

    /**
     * 取得遊戲連結
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/Link")
    @Headers("Ekey:mobile")
    fun getGameLinkUrl(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: GameLinkRequest
    ): Single<String>

    /**
     * 取得一次性 Session
     */
    @POST("/elibomApi/WebService/UserManage/CreateOneTimeSession")
    @Headers("Ekey:mobile")
    fun getOneTimeSession(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: OneTimeSessionRequest
    ): Single<String>

    /**
     * Issues a GET to GetIndependent, so there is no body. lobby goes out as the lobby query
     * parameter and the lang argument as domainCode, both URL-encoded by Retrofit. The reply body
     * is parsed directly into IndependentEntity, the same type IndependentResponse carries in its
     * data field, so the JSON must have the entity's shape at top level. Like the other calls it
     * needs the userid and sid headers, and it emits one value per subscription before completing
     * or failing.
     */
    @GET("/elibomApi/WebService/AIO6/GameManage/GetIndependent")
    @Headers("Ekey:mobile")
    fun getIndependent(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Query("lobby") lobby: String,
        @Query("domainCode") lang: String
    ): Observable<IndependentEntity>

    /**
     * 取得 請求產品列表
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetProductList")
    @Headers("Ekey:mobile")
    fun getProductList(
        @Header("userid") uid: String,
        @Header("sid") accessToken: String,
        @Body request: ProductListRequest
    ): Observable<ProductListResponse>

    /**
     * 取得 維護資訊
     */
    @POST("/elibomApi/WebService/GameManage/GetMaintainInfo")
    @Headers("Ekey:mobile")
    fun getMaintainInfo(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: MaintainRequest
    ): Observable<MaintainResponse>

    /**
     * 取得 NewBB 連結
     */
    @POST("/elibomApi/WebService/AIOApp/NewBBLink")
    @Headers("Ekey:mobile")
    fun getNewBBURL(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String
    ): Observable<NewBBResponese>

    /**
     * 取得 彩種遊戲的跳轉連結
     */
    @POST("/elibomApi/WebService/UserManage/GetLoginUrl")
    @Headers("Ekey:mobile")
    fun getVRLotteryURL(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: OneTimeSessionRequest
    ): Observable<VRLotteryResponse>

    /**
     * 取得 體育遊戲SUNplus的跳轉連結
     */
    @POST("/elibomApi/WebService/UserManage/SunPlusURL")
    @Headers("Ekey:mobile")
    fun getSunPlusURL(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: SpSportRequest
    ): Observable<SpSportResponse>

    /**
     * 取得 體育遊戲ES體育的跳轉連結
     */
    @POST("/elibomApi/WebService/UserManage/ESportsURL")
    @Headers("Ekey:mobile")
    fun getESportsURL(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: ESSportRequest
    ): Observable<ESSportResponse>

    /**
     * 取得 BB娛樂城的遊戲中獎資訊
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetBBCasinoRank")
    @Headers("Ekey:mobile")
    fun getBBActivity(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: BBActivityRequest
    ): Observable<BBActivityResponse>

    /**
     * 取得玩家即時遊戲獲利紀錄
     */
    @GET("/elibomApi/WebService/AIO6/GameManage/BlockChainArea")
    @Headers("Ekey:mobile")
    fun getBlockChain(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Query("lang") lang: String = AppCtrlUtils.appCtrlGetLanguage()
    ): Single<BlockChainResponse>

    /**
     * 取得 遊戲業者的SID 和跳轉連結
     */
    @POST("/elibomApi/WebService/GameManage/GetGameBusinessSid")
    @Headers("Ekey:mobile")
    fun getGameBusinessSid(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body gameBusinessSidRequest: GameBusinessSidRequest
    ): Single<GameBusinessSidResponse>

    /**
     * 取得預告優惠活動列表
     */
    @GET("/elibomApi/WebService/AIO6/GameManage/CasinoPreActivity")
    @Headers("Ekey:mobile")
    fun getCasinoPreActivity(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @QueryMap request: Map<String, String>
    ): Observable<PreActivityListResponse>

    /**
     * 傳送預告優惠提醒
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/CasinoPreActivityRemind")
    @Headers("Ekey:mobile")
    fun sendPreActivityRemind(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: PreActivityRemindRequest
    ): Observable<PreActivityRemindResponse>

    /**
     * 取得娛樂城轮播图
     */
    @POST("/elibomApi/WebService/AIO6/GameManage/GetCasinoCarousel")
    @Headers("Ekey:mobile")
    fun getCasinoCarousel(
        @Header("userid") uid: Int,
        @Header("sid") accessToken: String,
        @Body request: CasinoCarouselRequest
    ): Observable<CasinoCarouselResponse>
}
