/*
 * Serves lobby data by pairing remote LobbyApi calls with local DAO tables. Each fetch method
 * calls the API, flattens and reshapes the items, usually clears the old rows for the same key,
 * inserts the new ones and returns the inserted row ids. The load and observe methods read back
 * from those tables, so a fetch must have completed before they see fresh data.
 * AppConfig.markerToken serves as the domain code or row key in several tables, and
 * sharedSource.isApiHallGroup() makes some fetches return at once without any network call. Casino
 * order game lists are stored as one flat string and rebuilt into nested lists by
 * toResponseEntity.
 */
package app.repo.lobby

import androidx.lifecycle.LiveData
import app.di.AppConfig
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.api.lobby.AllActivityRequest
import bbin.mobile.data.api.lobby.BBActivityRequest
import bbin.mobile.data.api.lobby.BBActivityResponse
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
import bbin.mobile.data.api.lobby.LobbyApi
import bbin.mobile.data.api.lobby.MaintainRequest
import bbin.mobile.data.api.lobby.MaintainResponse
import bbin.mobile.data.api.lobby.NewBBResponese
import bbin.mobile.data.api.lobby.OneTimeSessionRequest
import bbin.mobile.data.api.lobby.PreActivityRemindRequest
import bbin.mobile.data.api.lobby.PreActivityRemindResponse
import bbin.mobile.data.api.lobby.ProductListRequest
import bbin.mobile.data.api.lobby.RecommendRequest
import bbin.mobile.data.api.lobby.SpSportRequest
import bbin.mobile.data.api.lobby.VRLotteryResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.activity.ActivityDao
import bbin.mobile.data.source.local.activity.ActivityEntity
import bbin.mobile.data.source.local.activity.BBActivityDao
import bbin.mobile.data.source.local.activity.BBActivityEntity
import bbin.mobile.data.source.local.activity.PreActivityDao
import bbin.mobile.data.source.local.activity.PreActivityEntity
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryDao
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.data.source.local.casinosort.CasinoOrderDao
import bbin.mobile.data.source.local.casinosort.CasinoOrderEntity
import bbin.mobile.data.source.local.independent.IndependentDao
import bbin.mobile.data.source.local.independent.IndependentEntity
import bbin.mobile.data.source.local.lobby.ProductListDao
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedDao
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity
import bbin.mobile.data.source.local.recommend.RecommendDao
import bbin.mobile.data.source.local.recommend.RecommendEntity

class LobbyRepositoryImpl(
        private val lobbyApi: LobbyApi,
        private val productListDao: ProductListDao,
        private val casinoCategoryDao: CasinoCategoryDao,
        private val independentDao: IndependentDao,
        private val recommendDao: RecommendDao,
        private val casinoOrderDao: CasinoOrderDao,
        private val recentlyPlayedDao: RecentlyPlayedDao,
        private val activityDao: ActivityDao,
        private val bbActivityDao: BBActivityDao,
        private val sharedSource: SharedPreferenceDataSource,
        private val preActivityDao: PreActivityDao
) : LobbyRepository {
    override fun getDirectIndependent(gameKind: String): IndependentEntity? {
        return independentDao.getDirectIndependent(gameKind)
    }

    override fun getGameBusinessSid(type: Int, sid: String, request: GameBusinessSidRequest): Single<GameBusinessSidResponse> {
        return lobbyApi.getGameBusinessSid(type,sid,request)
    }

    override fun getMaintainInfo(type: Int, sid: String, request: MaintainRequest): Observable<MaintainResponse> {
        return lobbyApi.getMaintainInfo(type,sid,request)
    }

    /**
     * retry(2) resubscribes up to twice after an error, so the API is tried at most three times.
     * The identity map leaves the session string unchanged.
     */
    override fun getOneTimeSession(type: Int, sid: String, request: OneTimeSessionRequest): Single<String> {
        return lobbyApi.getOneTimeSession(type,sid,request)
                .retry(2)
                .map { it }
    }

    override fun getOrderByProductList(domainCode: String, gameType: String): ProductListEntity? {
        return productListDao.getOrderByProductList(domainCode,gameType)
    }

    override fun getProductList(domainCode: String, gameKind: String): LiveData<List<ProductListEntity>> {
        return productListDao.getProductList(domainCode, gameKind)
    }

    override fun getProductListByFlowable(domainCode: String, gameKind: String): Flowable<List<ProductListEntity>> {
        return productListDao.getProductListByFlowable(domainCode, gameKind)
    }

    override fun getRecentlyPlayed(type: Int): Flowable<List<RecentlyPlayedEntity>> {
        return recentlyPlayedDao.getRecentlyPlayed(type)
    }

    override fun getRecommendList(category: String, gameHall: String): Observable<List<RecommendEntity>> {
        return recommendDao.getRecommendList(category, gameHall)
    }

    override fun observeCasinoCategories(domainCode: String): LiveData<List<CasinoCategoryEntity>> {
        return casinoCategoryDao.getCasinoCategory(domainCode)
    }

    override fun fetchActivityIds(type: Int, sid: String): Single<List<Long>> {
        // Shared across the chain: flatMap writes each code from AppConfig.codes here before
        // requesting it, and map then stamps the value this variable holds at that moment onto the
        // response. retry(2) restarts the whole list from its first code. The result is the ids
        // returned by insertIndependentList.
        var gameKind = ""
        return Observable.fromIterable(AppConfig.codes)
                .flatMap{
                    gameKind = it
                    lobbyApi.getIndependent(type, sid,gameKind,AppConfig.markerToken) }
                .retry(2)
                .map{
                    it.apply { this.gameKind = gameKind }
                }
                .toList()
                .flatMap{
                    independentDao.insertIndependentList(it)
                }
    }

    /**
     * Stored rows wrap the API model, so each row is unwrapped to its data field and the list
     * keeps its order.
     */
    override fun loadActivities(): Observable<List<ActivityListResponse.ActivityEntity>> {
        return activityDao.getAllActivityList()
                .map{ list ->
                    list.map { it.data }
                }
    }

    override fun fetchProductListIds(userId: String, sid: String, request: ProductListRequest): Single<List<Long>> {
        return lobbyApi.getProductList(userId,sid,request)
                .flatMap{ response ->
                     Observable.fromIterable(response.data)
                }
                .map{
                    // Every product is stamped with the request's productType and domainCode. For
                    // example, productType "A" with gameType "XY123" gives gameTag "AXY123".
                    it.apply {
                        gameTag = request.productType + it.gameType
                        productType = request.productType
                        domainCode = request.domainCode
                        if (iconPathUrl.isEmpty()) {
                            iconPathUrl = ""
                        }
                        // A missing gameKind is taken from gameType without its last three
                        // characters, so "XY123" becomes "XY". gameType must be at least three
                        // characters long, or substring throws and the Single fails.
                        if (gameKind.isEmpty()){
                            gameKind = it.gameType.substring(0, it.gameType.length - 3)
                        }
                    }
                }
                .toList()
                .map{ list ->
                    productListDao.delKindByDomainCode(request.domainCode, request.productType)
                    list
                }
                .flatMap {
                    productListDao.insertProductList(it) }
    }

    override fun observeRecommends(category: String, gameHall: String): LiveData<List<RecommendEntity>> {
        return recommendDao.getCarouselList(category, gameHall)
    }


    /**
     * Loads every order for the domainCode and gameKind, then keeps the first whose id matches.
     * With no match, toResponseEntity receives null and returns an entity with blank fields.
     */
    override fun fetchCasinoOrderEntity(domainCode: String, gameKind: String, id: String): Single<CasinoOrderResponse.CasinoOrderEntity> {
        return casinoOrderDao.getCasinoOrderList(domainCode, gameKind)
                .map { it.filter { it.id == id } }
                .map { toResponseEntity(it.firstOrNull()) }
    }

    override fun fetchRecordIds(type: Int, sid: String): Single<List<Long>> {
        // The domain code is sent as a map whose only entry holds the marker token.
        val map = mapOf(
                "domainCode" to AppConfig.markerToken
        )
        return lobbyApi.getCasinoPreActivity(type, sid, map)
                .flatMap { Observable.fromIterable(it) }
                .toList()
                .flatMap{
                    // deleteAll runs before the insert and only once the full list has arrived.
                    // run returns the insert's Single, so callers get the new row ids.
                    preActivityDao.run {
                        deleteAll()
                        insertPreActivityList(it)
                    }
                }
    }

    override fun loadPreActivities(): Observable<List<PreActivityEntity>> {
        return preActivityDao.getPreActivityList()
    }

    override fun fetchBlockChain(type: Int, sid: String): Single<BlockChainResponse> {
        return lobbyApi.getBlockChain(type,sid)
    }

    override fun fetchCasinoCategoryIds(userId: String, sid: String, request: CasinoCategorylRequest): Single<List<Long>> {
        var categoryName = ""
        var sort = ""
        var type = ""
        return lobbyApi.getCasinoCategory(userId, sid, request)
                .doOnNext {
                    // Runs once per response: all categories of this domainCode are cleared before
                    // any rows of that response are inserted.
                    casinoCategoryDao.deleteCasinoCategory(request.domainCode)
                }
                .flatMap {
                    Observable.fromIterable(it)
                }
                .map {
                    // These three shared variables carry the current category into the later
                    // steps. fromIterable emits synchronously, so a category's games pass through
                    // the map below before the next category overwrites the variables.
                    categoryName = it.categoryName
                    sort = it.sort
                    type = it.type
                    it
                }
                .doOnNext {
                    // A title row is written for each category, keyed by categoryName + sort +
                    // type with the final flag set to true. For example, "Hot", "1", "2" gives the
                    // key "Hot12".
                    casinoCategoryDao.insertCasinoCategoryTitle(CasinoCategoryEntity(categoryName + sort + type
                            , request.domainCode, type, sort, categoryName, "", "", "", "", "", "", "", true))
                }
                .flatMap {
                    Observable.fromIterable(it.gameList)
                }
                .map {
                    it.apply {
                        // Each game gets its category's key prefix plus its gameType, such as
                        // "Hot12" followed by the gameType, together with the category fields that
                        // group it under its title row.
                        tag = categoryName + sort + type + it.gameType
                        domainCode = request.domainCode
                        this.type = type
                        this.sort = sort
                        this.categoryName = categoryName
                    }
                }
                .toList()
                .flatMap {
                    casinoCategoryDao.insertCasinoCategory(it)
                }
    }

    override fun loadIndependent(gameKind: String): Single<IndependentEntity> {
        return independentDao.getIndependent(gameKind)
    }

    /**
     * Clears only the activity table. The other cached tables stay as they are.
     */
    override fun refresh() {
        activityDao.deleteAll()
    }

    override fun fetchRecommendIds(type: Int, sid: String, request: RecommendRequest): Single<List<Long>> {
        // For API hall groups the method returns a list holding the single value 0, without
        // calling the API or writing to the table.
        if (sharedSource.isApiHallGroup()) {
            return Single.just(listOf(0L))
        }
        // The response's values are lists, so they are flattened twice to give one stream of
        // recommend items. Unlike the carousel, no old rows are deleted before the insert.
        return lobbyApi.getCasinoMenuRecommend(type, sid, request)
                .flatMap { Observable.fromIterable(it.values) }
                .flatMap { list ->
                    Observable.fromIterable(list)
                }
                .map {
                    it.apply {
                        category = "Recommend"
                        domainCode = AppConfig.markerToken
                    }
                }
                .toList()
                .flatMap { recommendDao.insertRecommendList(it) }
    }

    override fun fetchCasinoCarousel(type: Int, sid: String, request: CasinoCarouselRequest): Single<Long> {
        // For API hall groups the method returns 0 without calling the API or touching the stored
        // carousel.
        if (sharedSource.isApiHallGroup()) {
            return Single.just(0L)
        }
        return lobbyApi.getCasinoCarousel(type, sid, request)
                .doOnNext {
                    // Old carousel rows for this marker token are removed when each response
                    // arrives, before any new item is inserted.
                    recommendDao.deleteCasinoCarouselList("Carousel", AppConfig.markerToken)
                }
                .flatMap { Observable.fromIterable(it) }
                .map {
                    it.apply {
                        category = "Carousel"
                        domainCode = AppConfig.markerToken
                    }
                }
                .map {
                    // Each item is inserted on its own. Only the count of insert results is kept,
                    // so five items give 5, not row ids.
                    recommendDao.insertCasinoCarouselList(it)
                }
                .toList()
                .map {
                    it.size.toLong()
                }
    }

    /**
     * Like the one-time session, the link request is tried at most three times before the error
     * reaches the caller.
     */
    override fun fetchGameLink(type: Int, sid: String, request: GameLinkRequest): Single<String> {
        return lobbyApi.getGameLinkUrl(type,sid,request)
                .retry(2)
    }


    override fun fetchCasinoOrderIds(type: Int, sid: String, request: CasinoOrderRequest): Single<List<Long>> {
        return lobbyApi.getCasinoMenu(type, sid, request)
                .flatMap { Observable.fromIterable(it) }
                .map {
                    // An empty id falls back to categoryName. uid joins id, domainCode and
                    // gameKind, so "new" + "D1" + "K1" gives "newD1K1".
                    it.apply { this.id = if (this.id.isEmpty()) this.categoryName else this.id }
                    it.uid = it.id + request.domainCode + request.gameKind
                    it.domainCode = request.domainCode
                    it.gameKind = request.gameKind
                    it
                }
                .toList()
                .map { casinoOrderResponse ->
                    casinoOrderResponse.map { model ->
                        var games = ""
                        // Nested game lists are flattened into one string: each group that is
                        // neither null nor empty is joined with ",", and the groups are joined
                        // with "@". So [["a","b"],[],["c"]] becomes "a,b@c", and an empty games
                        // list becomes "".
                        if (model.games.isNotEmpty()) {
                            val groups = arrayListOf<String>()
                            for (game in model.games) {
                                if (!game.isNullOrEmpty()) {
                                    groups.add(game.joinToString(","))
                                }
                            }
                            games = groups.joinToString("@")
                        } else {
                            games = model.games.joinToString(",")
                        }
                        CasinoOrderEntity(
                                model.id + request.domainCode + request.gameKind,
                                model.domainCode,
                                model.gameKind,
                                model.id,
                                model.categoryName,
                                games,
                                model.sort,
                                model.num
                        )
                    }
                }
                .map {
                    // The old orders for this domainCode and gameKind are deleted only after the
                    // whole response has been encoded, right before the new rows are inserted.
                    casinoOrderDao.deleteByGameKind(request.domainCode, request.gameKind)
                    it
                }
                .flatMap{
                    casinoOrderDao.insertCasinoOrderList(it)
                }

    }

    /**
     * Reverses the encoding in fetchCasinoOrderIds: "a,b@c" becomes [["a","b"],["c"]], and "x"
     * becomes [["x"]]. An empty or null games string becomes [[]], a single empty group. A null
     * entity yields blank strings, a null sort, num 0 and games [[]].
     */
    private fun toResponseEntity(entity: CasinoOrderEntity?): CasinoOrderResponse.CasinoOrderEntity {
        // stored games: groups separated by "@", entries within a group by ","
        val games = arrayListOf<List<String>>()
        val list = if (entity?.games?.contains("@") == true) {
            entity.games?.split("@".toRegex())
        } else
            listOf(entity?.games)

        list?.forEach {
            when {
                // A group without a comma but with some text is kept as a one-element list. An
                // empty or null group becomes an empty list, so the position of each group is
                // preserved.
                it?.contains(",") == true ->
                    games.add(it.split(",".toRegex()))
                it?.isNotEmpty() == true ->
                    games.add(listOf(it))
                else -> games.add(listOf())
            }
        }
        return CasinoOrderResponse.CasinoOrderEntity(
                entity?.uid ?: "",
                entity?.domainCode ?: "",
                entity?.gameKind ?: "",
                entity?.id ?: "",
                entity?.categoryName ?: "",
                games,
                entity?.sort,
                entity?.num ?: 0
        )

    }

    override fun loadCasinoOrders(domainCode: String, gameKind: String): Single<List<CasinoOrderResponse.CasinoOrderEntity>> {
        return casinoOrderDao.getCasinoOrderList(domainCode,gameKind)
                .map { it.map { toResponseEntity(it) } }
    }

    /**
     * Only the mobile field of the response is passed on.
     */
    override fun fetchSpSport(type: Int, sid: String, request: SpSportRequest): Observable<String> {
        return lobbyApi.getSunPlusURL(
            type,
            sid,
            request
        ).map {
            it.mobile
        }
    }

    override fun fetchVrLottery(type: Int, sid: String, request: OneTimeSessionRequest): Observable<VRLotteryResponse> {
        return lobbyApi.getVRLotteryURL(
                type,
                sid,
                request
        )
    }

    override fun fetchNewBb(type: Int, sid: String): Observable<NewBBResponese> {
        return lobbyApi.getNewBBURL(type, sid)
    }

    override fun fetchEsSport(type: Int, sid: String, request: ESSportRequest): Observable<ESSportResponse> {
        return lobbyApi.getESportsURL(type, sid, request)
    }

    /**
     * This is a blocking DAO read rather than a stream. A null result is decoded into the blank
     * entity described in toResponseEntity.
     */
    override fun loadCasinoOrder(domainCode: String, gameKind: String, orderID: String): CasinoOrderResponse.CasinoOrderEntity {
        return toResponseEntity(casinoOrderDao.getProductListByOrder(domainCode, gameKind, orderID))
    }

    /**
     * The insert result is turned into an Observable so it can be combined with the other
     * Observable-based calls.
     */
    override fun insertRecentlyPlayed(entity: RecentlyPlayedEntity): Observable<Long> {
        return recentlyPlayedDao.insert(entity).toObservable()
    }

    override fun loadActivityList(gameKind: String): Observable<List< ActivityListResponse.ActivityEntity>> {
        return activityDao.getActivityList(gameKind)
                .map{
                    it.map {
                        it.data
                    }
                }
    }

    override fun submitBbActivity(type: Int, sid: String, request: BBActivityRequest): Observable<Long> {
        // && binds tighter than ||, so the API is skipped either for a test account with type
        // other than -1, or for any API hall group. In that case a BBActivityResponse with blank
        // fields and no list is stored under the marker token.
        return if (sharedSource.getUserData().isTestAcc && type !=-1 || sharedSource.isApiHallGroup() ) {
            bbActivityDao.insertBBActivity(BBActivityEntity(
                    AppConfig.markerToken,
                    BBActivityResponse("","","","",0,"", emptyList()))
            ).toObservable()
        } else {
            // Otherwise the API response is wrapped and stored under the marker token, and the
            // stream emits the inserted row id.
            lobbyApi.getBBActivity(type,sid,request)
                    .map{
                        BBActivityEntity(AppConfig.markerToken, it)
                    }
                    .flatMap {
                        bbActivityDao.insertBBActivity(it).toObservable()
                    }
        }
    }

    override fun loadBbActivity(): Observable<BBActivityEntity> {
        // Reads the single row keyed by the marker token, which is the row submitBbActivity
        // writes.
        return bbActivityDao.getBBActivity(AppConfig.markerToken)
    }

    override fun fetchAllActivity(type: Int, sid: String, request: AllActivityRequest): Single<List<Long>> {
        // For API hall groups the method returns a list holding the single value 0, leaving the
        // stored activities untouched.
        if (sharedSource.isApiHallGroup()) {
            return Single.just(listOf(0L))
        }
        return lobbyApi.getAllActivity(type,sid,request)
                .flatMap { Observable.fromIterable(it) }
                .filter { it.time == "0" || it.time =="1" || it.time == "2"}
                .map {
                    // The key is name, "_" and gameKind, so "Spin" in "XY" is stored as "Spin_XY".
                    // Two activities with the same name and gameKind share a key.
                    ActivityEntity(it.name + "_" + it.gameKind, it.gameKind, it)
                }
                .toList()
                .flatMap {
                    // The whole activity table is cleared and refilled only after the filtered
                    // list has arrived, so a failed request keeps the previous activities.
                    activityDao.deleteAll()
                    activityDao.insertActivityList(it)
                }
    }

    override fun fetchPreActivityRemind(type: Int, sid: String, remind: Int): Observable<PreActivityRemindResponse> {
        // The request pairs the marker token with the caller's remind value, and the response is
        // returned without being stored.
        return lobbyApi.sendPreActivityRemind(type, sid, PreActivityRemindRequest(AppConfig.markerToken, remind))
    }

}
