/*
 * Declares the lobby data contract as reactive and lifecycle-aware calls. Calls built on request
 * and response types from the api packages mostly take a numeric type and a sid and return
 * Observable or Single. Entities from the local source packages come back as Observable, Flowable,
 * LiveData or, for a few lookups, plain nullable values returned directly. Many fetch calls emit
 * only Long values, and the matching entity types are returned by load, get or observe calls keyed
 * by sid and, for some, a language string.
 */
package app.repo.lobby

import androidx.lifecycle.LiveData

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.api.lobby.AllActivityRequest
import bbin.mobile.data.api.lobby.BBActivityRequest
import bbin.mobile.data.api.lobby.BlockChainResponse
import bbin.mobile.data.api.lobby.CasinoCarouselRequest
import bbin.mobile.data.api.lobby.CasinoCategorylRequest
import bbin.mobile.data.api.lobby.CasinoOrderRequest
import bbin.mobile.data.api.lobby.CasinoOrderResponse
import bbin.mobile.data.api.lobby.ESSportRequest
import bbin.mobile.data.api.lobby.ESSportResponse
import bbin.mobile.data.api.lobby.GameBusinessSidRequest
import bbin.mobile.data.api.lobby.GameBusinessSidResponse
import bbin.mobile.data.api.lobby.GameLinkRequest
import bbin.mobile.data.api.lobby.MaintainRequest
import bbin.mobile.data.api.lobby.MaintainResponse
import bbin.mobile.data.api.lobby.NewBBResponese
import bbin.mobile.data.api.lobby.OneTimeSessionRequest
import bbin.mobile.data.api.lobby.PreActivityRemindResponse
import bbin.mobile.data.api.lobby.ProductListRequest
import bbin.mobile.data.api.lobby.RecommendRequest
import bbin.mobile.data.api.lobby.SpSportRequest
import bbin.mobile.data.api.lobby.VRLotteryResponse
import bbin.mobile.data.source.local.activity.BBActivityEntity
import bbin.mobile.data.source.local.activity.PreActivityEntity
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.data.source.local.independent.IndependentEntity
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity
import bbin.mobile.data.source.local.recommend.RecommendEntity

interface LobbyRepository {
    fun refresh()

    fun getMaintainInfo(
        type: Int,
        sid: String,
        request: MaintainRequest
    ): Observable<MaintainResponse>

    fun getGameBusinessSid(
        type: Int,
        sid: String,
        request: GameBusinessSidRequest
    ): Single<GameBusinessSidResponse>

    /**
     * The link arrives as a plain String rather than a response object, as do the results of
     * fetchSpSport and getOneTimeSession.
     */
    fun fetchGameLink(
        type: Int,
        sid: String,
        request: GameLinkRequest
    ): Single<String>

    /**
     * Emits Long values only; ActivityEntity lists come from loadActivityList, keyed by sid, or
     * from loadActivities, which takes no arguments.
     */
    fun fetchActivityIds(type: Int, sid: String): Single<List<Long>>
    fun loadActivityList(sid: String): Observable<List<ActivityListResponse.ActivityEntity>>
    fun fetchNewBb(type: Int, sid: String): Observable<NewBBResponese>
    fun fetchBlockChain(type: Int, sid: String): Single<BlockChainResponse>
    fun fetchVrLottery(
        type: Int,
        sid: String,
        request: OneTimeSessionRequest
    ): Observable<VRLotteryResponse>
    fun fetchEsSport(
        type: Int,
        sid: String,
        request: ESSportRequest
    ): Observable<ESSportResponse>
    fun fetchSpSport(
        type: Int,
        sid: String,
        request: SpSportRequest
    ): Observable<String>
    fun loadBbActivity(): Observable<BBActivityEntity>

    fun getOneTimeSession(type: Int, sid: String, request: OneTimeSessionRequest): Single<String>
    fun fetchAllActivity(
        type: Int,
        sid: String,
        body: AllActivityRequest
    ): Single<List<Long>>
    fun loadIndependent(sid: String): Single<IndependentEntity>
    /**
     * Returns at once with a nullable entity, so callers must handle null; loadIndependent takes
     * the same sid and delivers through a Single instead.
     */
    fun getDirectIndependent(sid: String): IndependentEntity?
    fun fetchRecommendIds(
        type: Int, sid: String, body: RecommendRequest
    ): Single<List<Long>>
    fun getRecommendList(sid: String, lang: String): Observable<List<RecommendEntity>>
    fun getProductList(sid: String, lang: String): LiveData<List<ProductListEntity>>
    /**
     * Takes the same sid and language as getProductList and yields the same element type, but as a
     * Flowable for Rx chains instead of LiveData.
     */
    fun getProductListByFlowable(sid: String, lang: String): Flowable<List<ProductListEntity>>
    /**
     * Direct nullable lookup of one entity by key and language, with no sid, unlike the two list
     * calls above.
     */
    fun getOrderByProductList(key: String, currentLangue: String): ProductListEntity?
    fun fetchRecordIds(
        type: Int,
        sid: String
    ): Single<List<Long>>

    /**
     * Emits one Long, where the other id fetches emit a list.
     */
    fun fetchCasinoCarousel(
        type: Int,
        sid: String,
        request: CasinoCarouselRequest
    ): Single<Long>

    /**
     * Direct nullable read of one order by sid, language and orderId; fetchCasinoOrderEntity takes
     * the same three values and emits through a Single.
     */
    fun loadCasinoOrder(sid: String, currentLangue: String, orderId: String): CasinoOrderResponse.CasinoOrderEntity?
    fun fetchCasinoOrderEntity(
        sid: String,
        currentLangue: String,
        orderId: String
    ): Single<CasinoOrderResponse.CasinoOrderEntity>
    fun loadCasinoOrders(sid: String, currentLangue: String)
            : Single<List<CasinoOrderResponse.CasinoOrderEntity>>
    fun fetchCasinoOrderIds(
        type: Int,
        sid: String,
        body: CasinoOrderRequest
    ): Single<List<Long>>

    fun loadPreActivities(): Observable<List<PreActivityEntity>>
    fun fetchPreActivityRemind(
        type: Int, sid: String,
        activityId: Int
    ): Observable<PreActivityRemindResponse>

    fun insertRecentlyPlayed(entity: RecentlyPlayedEntity): Observable<Long>

    /**
     * The Flowable itself is nullable, so callers must check it before subscribing; type is the
     * only key, with no sid.
     */
    fun getRecentlyPlayed(type: Int): Flowable<List<RecentlyPlayedEntity>>?

    fun observeCasinoCategories(sid: String): LiveData<List<CasinoCategoryEntity>>
    /**
     * Here type is a String, unlike the Int type of most other fetch calls; fetchProductListIds
     * does the same.
     */
    fun fetchCasinoCategoryIds(
        type: String,
        sid: String,
        body: CasinoCategorylRequest
    ): Single<List<Long>>
    fun observeRecommends(sid: String, currentLangue: String): LiveData<List<RecommendEntity>>
    fun fetchProductListIds(
        type: String,
        sid: String,
        body: ProductListRequest
    ): Single<List<Long>>

    fun loadActivities(): Observable<List<ActivityListResponse.ActivityEntity>>
    fun submitBbActivity(type: Int,sid: String, body: BBActivityRequest): Observable<Long>
}
