package bbin.mobile.viewmodel.casino

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.core.base.BaseViewModel
import app.core.util.Event
import app.di.AppConfig
import app.lobby.ProductListLoader
import app.lobby.activity.ActivityListLoader
import app.lobby.activity.AllActivityLoader
import app.lobby.order.CasinoOrderGrouper
import app.lobby.order.CasinoOrderSubmitter
import app.lobby.product.ProductIdLoader
import app.lobby2.CarouselRecommend
import app.lobby2.CasinoCarouselLoader
import app.session.ConfigLoader
import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.api.lobby.CasinoOrderResponse
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.data.source.local.recommend.RecommendEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * 娛樂場大廳的ViewModel: one game kind's lobby tabs, "all" sub-tabs, activity tabs, carousel and
 * product grid.
 */
class CasinoViewModel(
    private val casinoOrderSubmitter: CasinoOrderSubmitter,
    private val casinoOrderGrouper: CasinoOrderGrouper,
    private val productIdLoader: ProductIdLoader,
    private val productListLoader: ProductListLoader,
    private val allActivityLoader: AllActivityLoader,
    private val activityListLoader: ActivityListLoader,
    private val casinoCarouselLoader: CasinoCarouselLoader,
    carouselRecommend: CarouselRecommend,
    private val configLoader: ConfigLoader
) : BaseViewModel() {

    /** The carousel games stored by the last carousel request. */
    val recommendList: LiveData<List<RecommendEntity>> = carouselRecommend.getCarouselRecommends()

    private val mutableProductList = MutableLiveData<List<ProductListEntity>>()
    val productList: LiveData<List<ProductListEntity>> = mutableProductList

    /** The activities shown as tiles ahead of the products. */
    private val mutableActivityList = MutableLiveData<List<ActivityListResponse.ActivityEntity>>()
    val activityList: LiveData<List<ActivityListResponse.ActivityEntity>> = mutableActivityList

    val loadingEvent = MutableLiveData<Event<Boolean>>()

    private val mutableLobbyOrders = MutableLiveData<List<CasinoOrderResponse.CasinoOrderEntity>>()
    val lobbyOrders: LiveData<List<CasinoOrderResponse.CasinoOrderEntity>> = mutableLobbyOrders

    private val mutableAllOrders = MutableLiveData<List<CasinoOrderResponse.CasinoOrderEntity>>()
    val allOrders: LiveData<List<CasinoOrderResponse.CasinoOrderEntity>> = mutableAllOrders

    private val mutableActivityNames = MutableLiveData<List<String>>()
    val activityNames: LiveData<List<String>> = mutableActivityNames

    /** The game kind whose own lobby the lobby button enters; null until its games are loaded. */
    private val mutableGameToLobby = MutableLiveData<String?>()
    val gameToLobby: LiveData<String?> = mutableGameToLobby

    private val activityTabVisibility = MutableLiveData<Event<Int>>()
    val activityTabVisibilityEvent: LiveData<Event<Int>> = activityTabVisibility
    private val allTabVisibility = MutableLiveData<Event<Int>>()
    val allTabVisibilityEvent: LiveData<Event<Int>> = allTabVisibility
    private val categoryTabVisibility = MutableLiveData<Event<Int>>()
    val categoryTabVisibilityEvent: LiveData<Event<Int>> = categoryTabVisibility

    /** The kind orders of the app config (CASINO, CHESS, ...). */
    val orderConfig: LiveData<ConfigData.Order> =
        Transformations.map(configLoader.getConfigLiveData(AppConfig.markerToken)) { it.configData.order }

    /** The lobby tab now selected; "" when none is. */
    var selectedCategory = ""
        private set

    private var activities: List<ActivityListResponse.ActivityEntity> = emptyList()
    private var productOrderId = ""

    private var orderDisposable: Disposable? = null
    private var activityDisposable: Disposable? = null
    private var productDisposable: Disposable? = null
    private var kindDisposable: Disposable? = null

    /**
     * The kinds of the config section (CASINO or CHESS) that holds gameKind, in their order, or
     * null when neither does.
     */
    fun getKindOrder(gameKind: String, order: ConfigData.Order?): List<String>? {
        return when {
            order == null -> null
            order.CASINO.order.contains(gameKind) -> order.CASINO.order
            order.CHESS.contains(gameKind) -> order.CHESS
            else -> null
        }
    }

    /**
     * Downloads the lobby menu of gameKind, then splits the stored menu into the lobby tabs and
     * the "all" sub-tabs. The activity tab belongs only to the kinds of the CASINO order.
     */
    fun requestOrder(gameKind: String) {
        orderDisposable?.dispose()
        val isMainLobby = configLoader.getCachedConfig().configData.order.CASINO.order.contains(gameKind)
        val disposable = casinoOrderSubmitter.submitCasinoOrder(gameKind)
            .flatMap { casinoOrderGrouper.loadSortedOrders(AppConfig.markerToken, gameKind, isMainLobby) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (orders, allOrders) ->
                categoryTabVisibility.value = Event(if (orders.isNotEmpty()) View.VISIBLE else View.GONE)
                allTabVisibility.value = Event(if (allOrders.isNotEmpty()) View.VISIBLE else View.GONE)
                mutableLobbyOrders.value = orders
                mutableAllOrders.value = allOrders
            }, { Timber.e(it) })
        orderDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * Downloads the activities of every lobby kind, then follows the stored ones of gameKind:
     * their names become the activity tabs.
     */
    fun requestActivity(gameKind: String) {
        activityDisposable?.dispose()
        val disposable = allActivityLoader.loadActivityOrder()
            .flatMapObservable { activityListLoader.loadActivitiesByKind(gameKind) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                activities = list
                activityTabVisibility.value = Event(if (list.isNotEmpty()) View.VISIBLE else View.GONE)
                mutableActivityNames.value = list.map { it.name }
            }, { Timber.e(it) })
        activityDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * Downloads the games and the carousel of gameKind. The loading overlay shows until the games
     * are stored; the lists that follow the storage then update.
     */
    fun loadKind(gameKind: String) {
        kindDisposable?.dispose()
        loadingEvent.value = Event(true)
        val disposable = productIdLoader.getProductIds(gameKind)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ids ->
                mutableGameToLobby.value = if (ids.isNotEmpty()) gameKind else null
                loadingEvent.value = Event(false)
            }, {
                Timber.e(it)
                loadingEvent.value = Event(false)
            })
        kindDisposable = disposable
        addDisposable(disposable)
        loadCarousel()
    }

    /** Downloads the carousel; recommendList follows the storage. */
    fun loadCarousel() {
        addDisposable(casinoCarouselLoader.loadCasinoCarousel()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.e(it) }))
    }

    // The "all" sub-tab shown now.
    private var selectedSubTab = ""
    val selectedTab: String get() = selectedSubTab

    fun setSelectedTab(tabId: String) {
        selectedSubTab = tabId
    }

    /** The sub-tab whose games a search goes through. */
    fun setTabFilter(tabId: String) {
        productOrderId = tabId
    }

    fun selectCategory(categoryId: String) {
        selectedCategory = categoryId
    }

    /**
     * Shows the stored games of gameKind in the order of the lobby menu entry orderId, following
     * the storage as it changes.
     */
    fun requestProducts(gameKind: String, orderId: String) {
        productOrderId = orderId
        mutableActivityList.value = emptyList()
        followProducts(gameKind, orderId, "")
    }

    /**
     * Shows the games of the current menu entry whose names contain query, ignoring case; a blank
     * query shows them all.
     */
    fun searchCasino(gameKind: String, query: String) {
        followProducts(gameKind, productOrderId, query.trim())
    }

    private fun followProducts(gameKind: String, orderId: String, query: String) {
        productDisposable?.dispose()
        val disposable = productListLoader.fetchProductList(gameKind, orderId)
            .map { list -> list.filter { query.isEmpty() || it.appName.contains(query, true) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutableProductList.value = it }, { Timber.e(it) })
        productDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * Shows the activity at index (the activity tab's id) as the tile ahead of the grid, with its
     * games as the products.
     */
    fun selectActivity(index: Int) {
        productDisposable?.dispose()
        val activity = activities.getOrNull(index)
        mutableActivityList.value = listOfNotNull(activity)
        mutableProductList.value = activity?.gameList.orEmpty().map {
            ProductListEntity(
                gameTag = (it.gameKind ?: activity?.gameKind.orEmpty()) + it.gameType,
                gameKind = it.gameKind ?: activity?.gameKind.orEmpty(),
                gameType = it.gameType,
                externalID = it.externalID,
                appName = it.name,
                iconPathUrl = it.iconPath
            )
        }
    }

    /**
     * Forgets the kind shown so far (its selection, activities and lobby game) and stops its
     * requests, before another kind is loaded.
     */
    fun clearData() {
        orderDisposable?.dispose()
        activityDisposable?.dispose()
        kindDisposable?.dispose()
        selectedCategory = ""
        selectedSubTab = ""
        productOrderId = ""
        activities = emptyList()
        mutableActivityList.value = emptyList()
        mutableGameToLobby.value = null
    }

    fun clearProducts() {
        productDisposable?.dispose()
        mutableProductList.value = emptyList()
    }
}
