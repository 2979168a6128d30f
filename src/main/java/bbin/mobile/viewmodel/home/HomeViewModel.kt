/*
 * Home screen ViewModel that exposes repository LiveData (banners, news, config, balances, link)
 * and derives display values from it with map. The init block starts loads that depend on the
 * login state read at construction. startRefreshNews and stopRefreshNews share refreshNewsJob and
 * refreshNewsSubscription to run a single five-minute news poll. Notice and VIP countdown events
 * come from MediatorLiveData that emits only once both an enable flag and data are present. Every
 * RxJava subscription is registered with addDisposable.
 */
package bbin.mobile.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.di.AppConfig
import app.balance.viewmodel.BalanceFactory
import app.balance.viewmodel.BalanceViewModel
import app.lobby.session.SessionGameIds
import app.lobby.CasinoLobbyMapper
import app.lobby.HomeIdsLoader
import app.di.usecase.lobby.recent.GetRecentlyPlayedUseCase
import app.home2.BannerUseCase
import app.home2.HomeInteractorHolder
import app.home2.IdListUseCase
import app.home2.LinkUseCase
import app.home2.MenuUseCase
import app.home2.NewsUseCase
import app.home2.NoticeUseCase
import app.session.ConfigLoader
import app.login2.LoginStatusUseCase
import app.login2.UserSessionUseCase
import app.member.launch.CurrencyUseCase
import app.core.ui.ViewMode
import app.core.util.AmountFormatter
import app.core.util.CategoryType
import app.core.util.CurrencyFormatter
import app.core.util.Event
import app.core.util.StatusCheck
import bbin.mobile.data.api.home.NoticeResponse
import bbin.mobile.data.api.home.VipCountdownResponse
import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.balance.BalanceEntity
import bbin.mobile.data.source.local.banner.BannerEntity
import bbin.mobile.data.source.local.config.ConfigEntity
import bbin.mobile.data.source.local.config.FooterMenuEntity
import bbin.mobile.data.source.local.config.MiddleMenuEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.data.source.local.link.LinkEntity
import bbin.mobile.data.source.local.news.NewsEntity
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * 首页 ViewModel (主)
 *
 * 负责首页的数据展示逻辑:
 * - 公告/跑马灯/横幅显示
 * - 游戏分类数据
 * - 用户数据监听
 * - 自定义菜单管理 (中央/底部/侧边)
 * - 轮询刷新最新消息 (5 分钟)
 * - 博彩配置派发 (依预设的顺序)
 * - 过滤无效的广告位 (defaultAd)
 */
class HomeViewModel(
    getBannerUseCase: BannerUseCase,
    getNewsUseCase: NewsUseCase,
    getConfigUseCase: ConfigLoader,
    getBalanceUseCase: BalanceViewModel,
    getLoginResultUseCase: LoginStatusUseCase,
    private val getUserDataUseCase: UserSessionUseCase,
    private val independentUseCase: SessionGameIds,
    refreshUnreceivedAmountUseCase: BalanceFactory,
    getLinkUseCase: LinkUseCase,
    private val getMemberCurrencyUseCase: CurrencyUseCase,
    private val currency: CurrencyFormatter,
    private val refreshNewsUseCase: IdListUseCase,
    lobbyTypeUseCase: HomeInteractorHolder,
    private val fetchActivityLabelUseCase: HomeIdsLoader,
    private val getCustomMenuUseCase: MenuUseCase,
    getCasinoCategoryUseCase: CasinoLobbyMapper,
    getRecentlyPlayedUseCase: GetRecentlyPlayedUseCase,
    private val fetchNoticeUseCase: NoticeUseCase,
    private val sharedSource: SharedPreferenceDataSource,
    private val fetchLinkUseCase: app.home2.NewsRequestUseCase,
) : BaseViewModel() {

    val banners: LiveData<List<BannerEntity>> = getBannerUseCase.loadBanners()
    /**
     * Recomputed on every banners emission, so the filter always works on the latest full list
     * rather than a cached result.
     */
    val bannerList: LiveData<List<BannerEntity>> = banners.map { list -> filterDefaultAds(list) }
    val news: LiveData<List<NewsEntity>> = getNewsUseCase.loadNews()
    val newsList: LiveData<List<NewsEntity>> = news
    val config: LiveData<ConfigEntity> = getConfigUseCase.getConfigLiveData(AppConfig.markerToken)

    /**
     * Yields an empty list while config holds null; otherwise it yields the CASINO order list from
     * the config.
     */
    val homeCategories: LiveData<List<String>?> = config.map {
        if (config.value == null) {
            listOf()
        } else {
            it.configData.order.CASINO.order
        }
    }

    // Priority: PROMOTE > FISHING > API Config
    val casinoCategories: LiveData<List<String>?> = config.map {
        // Yields null when config holds null. toMutableList copies orderList, so the inserts never
        // alter configData. For example, orderList [live, slot] with fishing in the CASINO order
        // gives [PROMOTE, FISHING, live, slot]; without fishing it gives [PROMOTE, live, slot].
        config.value?.run {
            configData.orderList.toMutableList().apply {
                add(0, CategoryType.PROMOTE.name)
                // The fishing check reads the CASINO order, not orderList. FISHING goes at index 1
                // so that it stays directly after PROMOTE.
                if (configData.order.CASINO.order.contains("fishing")) add(1, CategoryType.FISHING.name)
            }.toList()
        }
    }
    val middleMenus = MutableLiveData<List<MiddleMenuEntity>>()
    val middleMenuList: LiveData<List<MiddleMenuEntity>> = middleMenus
    val footerMenus = MutableLiveData<List<FooterMenuEntity>>()
    val sideMenus = MutableLiveData<List<SideMenuEntity>>()
    private val config2: LiveData<ConfigData.Order?> = config.map { if (config.value == null) null else it.configData.order }

    val isLogin: MutableLiveData<Boolean> = getLoginResultUseCase.getLoginStatus()
    val balances: LiveData<List<BalanceEntity>> = getBalanceUseCase.observeBalances()
    /**
     * memberCurrency is read on each emission, so a currency change shows up with the next balance
     * update.
     */
    val balanceText: LiveData<String> = balances.map {
        val localList = ArrayList<BalanceEntity>()

        // Only entries with gameKind "0" count, and the first one found supplies the amount.
        for (itemBalance in it) if (itemBalance.gameKind == "0") localList.add(itemBalance)

        // With no gameKind "0" entry, the fixed text "¥ 0.00" is shown whatever the member
        // currency is. Otherwise the text is the formatted currency, a space, then the formatted
        // balance.
        if (!localList.isNullOrEmpty()) "${currency.format(memberCurrency)} ${AmountFormatter.format(localList[0].balance)}" else "¥ 0.00"
    }

    val link: LiveData<LinkEntity> = getLinkUseCase.loadLink()

    /**
     * "--" stays as the placeholder until loadUserAccount delivers user data.
     */
    private val _account = MutableLiveData<String>().apply { value = "--" }
    val account: MutableLiveData<String> get() = _account
    val cardSelection = MutableLiveData<Event<Int>>()
    private val _loggedInState = MutableLiveData<Event<Boolean>>()
    val loggedInStateLive: LiveData<Event<Boolean>> = _loggedInState
    private val _loggedOutState = MutableLiveData<Event<Boolean>>()
    internal val loggedOutState: LiveData<Event<Boolean>> = _loggedOutState
    private val _noticeSeen = MutableLiveData<Event<Boolean>>()
    internal val noticeSeen: LiveData<Event<Boolean>> = _noticeSeen

    internal val noticeEnabled = MutableLiveData(false)

    // API 回应的资料
    private val noticeResponse = MutableLiveData<NoticeResponse?>()

    /**
     * Both sources route to showNoticeIfReady, so a notice and its enable flag can arrive in
     * either order.
     */
    internal val noticeEvents = MediatorLiveData<Event<NoticeResponse>>().apply {
        addSource(noticeResponse) { showNoticeIfReady() }
        addSource(noticeEnabled) { showNoticeIfReady() }
    }

    internal val vipCountdownEnabled = MutableLiveData(false)

    internal val vipCountdown = MutableLiveData<VipCountdownResponse?>()
    /**
     * Either source changing re-runs onVipCountdownChanged, and the event fires only when both
     * conditions hold at that moment.
     */
    internal val vipCountdownEvents = MediatorLiveData<Event<Boolean>>().apply {
        addSource(vipCountdownEnabled) { onVipCountdownChanged() }
        addSource(vipCountdown) { onVipCountdownChanged() }
    }
    private val memberCurrency: String get() = getMemberCurrencyUseCase.currency

    /** 获取画面宽度模式 */
    val widthMode: String
        get() {
            return sharedSource.getWidthMode()
        }

    init {
        // isLogin must already hold a value when the ViewModel is built. Only logged-in users get
        // their account and game ids loaded.
        if (isLogin.value!!) {
            loadUserAccount()
            loadIndependentItems()
            _loggedInState.value = Event(true)
        } else {
            _loggedOutState.value = Event(false)
        }
        // Menus, activity labels and the link load whatever the login state.
        loadMenus()
        loadActivityLabels()
        loadLink()
    }

    private var refreshNewsJob: Job? = null
    private var refreshNewsSubscription: Disposable? = null

    /** 获取用户帐号 */
    private fun loadUserAccount() {
        // Errors are dropped silently, so account keeps "--" when this request fails.
        val dispose = getUserDataUseCase.getCurrentUserDataSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userData ->
                if (isLogin.value!!) {
                    account.value = if ("@@@" == "@@@") userData.account + "@" + AppConfig.markerToken else userData.account
                    // loggedOutState carries the user's isApiHallGroup flag here, while the
                    // logged-out branch of init always sends false.
                    _loggedOutState.value = Event(userData.isApiHallGroup)
                }
            }, SilentUserDataErrorConsumer)
        addDisposable(dispose)
    }

    /** 载入独立项目 */
    private fun loadIndependentItems() {
        // Both the emitted ids and the errors are dropped here; errors are only printed.
        val dispose = independentUseCase.getGameIds().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyRefreshConsumer, PrintStackTraceConsumer)
        addDisposable(dispose)
    }

    /** 开始轮询刷新首页消息 */
    fun startRefreshNews() {
        // Cancelling any earlier loop first means repeated calls never run two polls at once.
        refreshNewsSubscription?.dispose()
        refreshNewsJob?.cancel()

        refreshNewsJob = viewModelScope.launch {
            // The first request goes out at once, then each pass waits 300000 ms. Cancelling the
            // job during that delay ends the loop.
            while (isActive) {
                val dispose = refreshNewsUseCase.loadIds()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyPollingConsumer, SilentPollingErrorConsumer)
                // Each subscription also goes to the base container, while refreshNewsSubscription
                // tracks only the latest one, for stopRefreshNews.
                addDisposable(dispose)
                refreshNewsSubscription = dispose
                delay(300000L) // 5分钟
            }
        }
    }

    /** 停止首页刷新 */
    fun stopRefreshNews() {
        // Only the latest in-flight request is disposed; earlier ones have finished or are still
        // held by the base container.
        refreshNewsSubscription?.dispose()
        refreshNewsJob?.cancel()
    }

    /** 设置目前的卡片检视模式 */
    fun selectCardView() {
        cardSelection.value = Event(ViewMode.CARD.ordinal)
    }

    /** 已启用且取得倒数资料时发出事件 */
    private fun onVipCountdownChanged() {
        // Each qualifying change emits a new Event(true), so an enable flag followed by new data
        // can emit twice.
        if (vipCountdownEnabled.value == true && vipCountdown.value != null) {
            vipCountdownEvents.value = Event(true)
        }
    }

    /** 清除公告资料 */
    fun clearNotice() {
        // Clearing re-triggers the mediator, and showNoticeIfReady then does nothing because the
        // value is null.
        noticeResponse.value = null
    }

    /** 获取标签数据 */
    private fun loadActivityLabels() {
        // The items, the error and the completion are all ignored here.
        val dispose = fetchActivityLabelUseCase.fetchHomeIds().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({}, SilentThrowableConsumer, NoOpAction)
        addDisposable(dispose)
    }

    /** Fetches the easy-entrance link into the store that [link] reads. */
    private fun loadLink() {
        // No observeOn is set, because nothing here touches LiveData on delivery.
        addDisposable(fetchLinkUseCase.submitNewsRequest().subscribeOn(Schedulers.io()).subscribe({}, SilentThrowableConsumer))
    }

    /** 获取首页公告 */
    fun loadNotice() {
        val dispose = fetchNoticeUseCase.loadNotice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (StatusCheck.check(response.open)) noticeResponse.value = response
                else vipCountdownEnabled.value = true
            }, PrintStackTraceConsumer)
        addDisposable(dispose)
    }

    /** 获取自定义按钮 */
    private fun loadMenus() {
        // setValue runs synchronously, so this path, like init, must run on the main thread.
        middleMenus.value = getCustomMenuUseCase.loadMiddleMenu()
        footerMenus.value = getCustomMenuUseCase.loadFooterMenu()
        sideMenus.value = getCustomMenuUseCase.loadSideMenu()
    }

    /** 已启用且有公告时发出公告事件，非重复公告在登入时清除 */
    private fun showNoticeIfReady() {
        noticeResponse.value?.also { notice ->
            if (noticeEnabled.value == true) {
                noticeEvents.value = Event(notice)
                // A notice that does not repeat is consumed after display only for logged-in
                // users, so a logged-out user sees it again whenever noticeEnabled fires. Clearing
                // the value re-enters this method, which then returns at once.
                if (notice.recurrence_m != "repeat" && isLogin.value!!) {
                    noticeResponse.value = null
                    _noticeSeen.value = Event(false)
                }
            }
        }
    }

    /** 根据时间回传问候语 */
    fun getGreetingResId(): Int {
        val calendar = Calendar.getInstance()
        // Hours 4–11 give morning and 12–19 give afternoon. Every other hour, 20–23 and 0–3, gives
        // evening; for example 3 gives evening.
        return when (calendar.get(Calendar.HOUR_OF_DAY)) {
            in 4..11 -> R.string.greeting_morning

            in 12..19 -> R.string.greeting_afternoon

            else -> R.string.greeting_evening
        }
    }

    /**
     * The consumers and actions below are stateless singletons, so the subscriptions share them
     * without creating new instances.
     */
    private object SilentThrowableConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) = Unit
    }

    private object NoOpAction : Action {
        override fun run() = Unit
    }

    private object EmptyRefreshConsumer : Consumer<List<Long>> {
        override fun accept(t: List<Long>?) = Unit
    }

    /**
     * Used where a failure should be logged but not propagated, as in loadIndependentItems and
     * loadNotice.
     */
    private object PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object RethrowConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            throw throwable!!
        }
    }

    private object SilentUserDataErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) = Unit
    }

    private object EmptyPollingConsumer : Consumer<List<Long>> {
        override fun accept(t: List<Long>?) = Unit
    }

    private object SilentPollingErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) = Unit
    }

    /** 多于一张时过滤 openType = defaultAd 的横幅 */
    private fun filterDefaultAds(list: List<BannerEntity>): List<BannerEntity> {
        // An empty or single-banner list is returned as it is, so a lone defaultAd still shows.
        // [defaultAd, promo] gives [promo], and [defaultAd, defaultAd] gives an empty list.
        if (list.size > 1) {
            val filteredList = ArrayList<BannerEntity>()
            for (item in list) {
                if (item.openType != "defaultAd") {
                    filteredList.add(item)
                }
            }
            return filteredList
        }
        return list
    }
}
