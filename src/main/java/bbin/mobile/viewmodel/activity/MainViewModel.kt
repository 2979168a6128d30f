package bbin.mobile.viewmodel.activity

import app.strings.LocalizedLabels
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import androidx.core.os.bundleOf
import app.core.util.ArgumentKey
import app.core.util.Event
import app.core.util.NavigationCommand
import app.core.util.PendingLoginData
import app.core.util.ShortcutKey
import app.core.util.StatusCheck
import app.maintain.EmergencyMaintainQuery
import app.member.launch.GameLauncher
import app.member.launch.MemberUrlUseCase
import app.di.AppConfig
import app.login.AppStatusController
import app.login2.DomainInsertUseCase
import app.login2.LogoutUseCase
import app.balance.repository.BalanceRepository
import app.core.util.error.ApiExceptionHelper
import app.deposit2.FreeTransferWalletQueryUseCase
import io.reactivex.Observable
import io.reactivex.functions.Function3
import app.core.util.AmountFormatter
import app.repo.login.LoginRepository
import bbin.mobile.core.NavigationEvent
import bbin.mobile.extension.exception.APIException
import bbin.mobile.core.util.InterestWalletState
import bbin.mobile.data.api.deposit.FreeTransferWalletResponse
import bbin.mobile.data.api.home.AwardAdvResponse
import bbin.mobile.data.api.home.VipCountdownResponse
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import bbin.mobile.data.model.SessionInfo
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.balance.BalanceEntity
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import app.login2.DefaultDataStore
import app.login2.DefaultImageSource
import app.home.HomeRepository
import app.push.repository.PushRepository
import okhttp3.OkHttpClient
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import okhttp3.Request

/**
 * The activity-wide view model: navigation, toolbar, drawers, dialogs and the login state that
 * every screen of the main activity shares.
 */
@SuppressLint("StaticFieldLeak")
class MainViewModel(
    val context: Context,
    private val loginRepository: LoginRepository,
    private val sharedSource: SharedPreferenceDataSource,
    private val domainInsertUseCase: DomainInsertUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val appStatusController: AppStatusController,
    private val balanceRepository: BalanceRepository,
    private val freeTransferWalletUseCase: FreeTransferWalletQueryUseCase,
    private val gameLauncher: GameLauncher,
    private val memberUrlUseCase: MemberUrlUseCase,
    private val emergencyMaintainQuery: EmergencyMaintainQuery,
    private val homeRepository: HomeRepository,
    private val pushRepository: PushRepository,
    private val okHttpClient: OkHttpClient,
    private val naviResolver: app.session.NaviResolver,
    private val gameLinkService: app.lobby.gamelink.GameLinkService,
    private val pushSocketManager: app.usecase.push.PushSocketManager,
    private val lobbyRepository: app.repo.lobby.LobbyRepository
) : BaseViewModel() {

    val navigationEvent = MutableLiveData<Event<NavigationEvent>>()
    val apiError = MutableLiveData<APIException>()
    val logoutError = MutableLiveData<APIException>()
    val alertMessage = MutableLiveData<Map<String, String>>()
    val loginRedirect = MutableLiveData<Event<Bundle>>()
    val toolbarClickAction = MutableLiveData<(View) -> Unit>()
    val domainUpdate = MutableLiveData<String>()
    val scanResult = MutableLiveData<Event<Boolean>>()
    val loadingState = MutableLiveData<Boolean>()
    val isLoginEvent = MutableLiveData<Boolean>(loginRepository.isLoggedIn())

    val showVipCountdown = MutableLiveData(false)
    val vipCountdown = MutableLiveData<VipCountdownResponse?>()
    val awardAdv = MutableLiveData<Event<Pair<List<AwardAdvResponse.AwardAdvEntity>, String>>>()
    // The app-info answer a gesture login gets, for the login screen's update prompt.
    val loginResultLive = MutableLiveData<Event<Pair<Boolean, AppInfoV2Response>>>()

    val openRightDrawer = MutableLiveData<Event<Boolean>>()
    val leftDrawerState = MutableLiveData<Event<Boolean>>()
    val sideMenuItems = MutableLiveData<List<SideMenuEntity>>()

    val balanceText = MutableLiveData<String>()
    val balanceAmountLive = MutableLiveData<Event<Boolean>>()
    val walletBalances = MutableLiveData<Pair<List<BalanceEntity>, FreeTransferWalletResponse>>()
    val interestWalletEnabled = MutableLiveData<Event<Boolean>>()
    val interestWalletState = MutableLiveData<Event<InterestWalletState>>()
    val gameBalance = MutableLiveData<Event<Double>>()
    val totalBalance = MutableLiveData<Event<Double>>()
    val transferMode = MutableLiveData<Int>()
    // The main tab's post-login dialogs are done (true) or its view is gone (false).
    val balanceState = MutableLiveData<Event<Boolean>>()
    // The home screen shows its casino category.
    val cashLoading = MutableLiveData(false)
    val isCashLoading: Boolean get() = cashLoading.value == true
    // A balance refresh finished; the login screen then checks for maintenance.
    private val cashEvent = MutableLiveData<Event<Boolean>>()
    val selectedTab = MutableLiveData<Event<Int>>()

    private val toolBarConfigLive = MutableLiveData<ToolBarConfig>()
    // A login handed in from outside, until the main tab shows its message.
    var pendingLogin: PendingLoginData? = null
        set(value) {
            field = value
            loginRepository.setCallback(value)
        }
    var isLoginBarVisible = false
    // The user plays right-handed (true) or left-handed (false).
    val handSelectedLive = MutableLiveData(sharedSource.isRightHand())

    /** The hand setting page's choice, kept for the next start. */
    fun setRightHand(isRight: Boolean) {
        sharedSource.setRightHand(isRight)
        handSelectedLive.value = isRight
    }

    /**
     * Run by the activity each time the drawer closes; nothing needs doing once it is closed.
     */
    val drawerCloseAction: () -> Unit = {}

    /**
     * The session of the logged-in user, or the guest session before any login.
     */
    val session: SessionInfo
        get() = loginRepository.getCurrentSessionInfo()

    fun toolBarConfig(): LiveData<ToolBarConfig> = toolBarConfigLive

    fun setToolBarConfig(config: ToolBarConfig) {
        toolBarConfigLive.value = config
    }

    /** A page's own toolbar-back action (a deposit picker returns to its form); the next toolbar back takes it. */
    private var backClick: (() -> Unit)? = null

    fun setBackClickListener(listener: () -> Unit) {
        backClick = listener
    }

    fun takeBackClick(): (() -> Unit)? = backClick.also { backClick = null }

    /**
     * The API hall group's right corner (account and balance, in place of the toolbar balance) shows
     * only while its member is logged in. It is told again after each toolbar change, as a new
     * toolbar hides all of the toolbar's controls; other members keep the toolbar balance.
     */
    fun apiRightVisibleLive(): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(isLoginEvent) { if (sharedSource.isApiHallGroup()) value = it == true }
        addSource(toolBarConfigLive) { if (sharedSource.isApiHallGroup()) value = isLoginEvent.value == true }
    }

    fun navigate(resId: Int) = navigate(resId, null)

    /**
     * A new footer menu replaces the tabs: a navigation still pending from the old ones is
     * dropped.
     */
    fun resetNavigation() {
        navigationEvent.value?.getContentIfNotHandled()
    }

    /**
     * The route of a tab that has no screen of its own (Login, Logout, a missing member tab):
     * the screen the Login shortcut opens.
     */
    fun navigateDefault() = navigate(ShortcutKey.helper.getFragmentId(ShortcutKey.Login.key))

    /**
     * The Join tab: the login screen, which goes on to the register form.
     */
    fun openJoin() = navigate(ShortcutKey.helper.getFragmentId(ShortcutKey.Join.key), bundleOf("selectTab" to "register"))

    fun navigate(resId: Int, bundle: Bundle?) {
        navigationEvent.value = Event(NavigationEvent.Navigate(NavigationCommand(resId, bundle)))
    }

    /**
     * Opens the screen a shortcut key stands for: its fragment, the member-centre page the key is
     * cached under, or the given url when the key opens a web page.
     */
    fun openShortcut(key: String, url: String?, title: String?, bundle: Bundle?) {
        // A category key selects that category's tab on the Home screen.
        if (key in HOME_CATEGORY_KEYS) {
            balanceStateLive.value = Event(key)
            return
        }
        val helper = ShortcutKey.helper
        val fragmentId = helper.getFragmentId(key)
        if (helper.getOpenMode(key) == ShortcutKey.OpenMode.FRAGMENT.toString() && fragmentId != -1) {
            navigate(fragmentId, bundle ?: helper.buildBundle(key))
            return
        }
        // The online service (opened outside) shows its page, whose button opens the service's link outside.
        if (helper.getOpenMode(key) == ShortcutKey.OpenMode.OPEN_OUTSIDE.toString()) return navigate(R.id.norraNexFragment)
        val page = url?.ifEmpty { null } ?: helper.lookupShortcut(key)
        if (page != null) openWebPage(page, title ?: helper.getTabName(key))
        // A member-centre route: its page opens with the session (titled with the route's label).
        else if (helper.getTabName(key).isNotEmpty()) {
            if (title != null) openMemberPage(title, helper.getTabName(key)) else openMemberPage(helper.getTabName(key))
        }
    }

    /**
     * Opens the member-centre page of a web key (a ScreenRoute name) with the session's cookies: the
     * stored pages (the built-in list on first use) are brought up to date from the platform first.
     */
    fun openMemberPage(title: String, webKey: String) {
        // The valid bets have their own screen.
        if (webKey == app.core.util.ScreenRoute.effectiveBetting.name) return navigate(R.id.validBetFragment)
        addDisposable(
            memberUrlUseCase.ensureMemberUrls().take(1)
                .flatMap { memberUrlUseCase.getMemberUrls().map { true }.onErrorReturnItem(false) }
                .flatMap { gameLauncher.loadGameConfig(title, webKey) }
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ navigationEvent.value = Event(NavigationEvent.LaunchGame(it)) }, { Timber.e(it) })
        )
    }

    /** The member-centre page of a web key, titled with the route's own label. */
    fun openMemberPage(webKey: String) = openMemberPage(LocalizedLabels(context).getLabelForKey(webKey), webKey)

    /** The title a shortcut key stands under in the app's language (a lobby's title). */
    fun resolveTitle(key: String): String = LocalizedLabels(context).getLabelForKey(key)

    /** A lobby entry of a kind with one of its games (SubGameId and link) opens where the kind leads. */
    fun openLink(gameKind: String, recommendTab: Int?, pair: Pair<*, *>?) = openKind(gameKind, pair, recommendTab)

    /**
     * A live page key opened for one game of the live kind (3) with its table: that table's game opens,
     * its link on the key's page type; without a game the key's screen or page opens.
     */
    fun navigate(key: String?, url: String?, newWindow: Boolean?, title: String?,
                 subGameId: bbin.mobile.data.api.home.banner.BannerRotate.SubGameId?) {
        if (subGameId == null || key.isNullOrEmpty()) return navigate(key, url, newWindow, title)
        requireLogin({ openLobby("3", "", "", findConfig("3"), subGameId to key) }, ::showEmptyState)
    }

    /**
     * Opens what a link names (a notice's link): a shortcut key its screen or page; else the url (a path
     * is on the web site), outside the app when the link asks for a new window.
     */
    fun navigate(key: String?, url: String?, newWindow: Boolean?, title: String?) {
        // An empty key or link (a banner or menu item without one) counts as none.
        if (!key.isNullOrEmpty()) return openShortcut(key, url, title, null)
        if (url.isNullOrEmpty()) return
        navigationEvent.value = Event(NavigationEvent.LaunchGame(GameConfig(
            url = if (url.startsWith("/")) AppConfig.webUrl + url else url, cookies = emptyMap(),
            titleName = title ?: "", isOpenOutSide = newWindow == true)))
    }

    /**
     * An event a game or web page sends: its message is shown, a login-only event sends a guest
     * to the login screen, and the key opens what it stands for with the page's parameter.
     */
    fun postEvent(key: String, param: String?, isLogin: Boolean?, msg: String?) {
        msg?.let { showMessageDialog(it, null, null) }
        if (isLogin == true && !loginRepository.isLoggedIn()) {
            loginRedirect.value = Event(Bundle())
            return
        }
        // A game page the device cannot show (no WebGL) leads to the page that says so.
        if (key == "EVENT_WEBGL_NOTSUPPORT") return navigate(R.id.webGlFragment)
        openShortcut(key, param, null, null)
    }

    /**
     * Opens a game entry: a shortcut key opens its screen or page, an entry with its own screen
     * opens that screen with the game's kind.
     */
    fun openGame(gameId: String, gameType: String? = null, lobbyId: String? = null, resId: Int? = null, externalID: String = "") {
        if (gameId in MOVED_GAME_KINDS) {
            gameKindEventLive.value = Event(gameId)
            return
        }
        if (ShortcutKey.values().any { it.key == gameId }) {
            openShortcut(gameId, gameType, null, null)
            return
        }
        // The game's launch (its link by kind) follows from the requested kind.
        gameLaunchLive.value = Event(gameId)
        resId?.let { navigate(it, bundleOf(ArgumentKey.GameKind.name to gameId)) }
            // A kind leads to its lobby or game; one game of a kind (its type) opens at once.
            ?: if (gameType.isNullOrEmpty()) openKind(gameId, null, null)
            else requireLogin({ openLobby(gameId, gameType, "", findConfig(gameId), null, externalID) }, ::showEmptyState)
    }

    /** Where a game kind leads (NaviResolver): its lobby screen, or the game itself through NavigationConsumer. */
    fun openKind(gameKind: String, pair: Pair<*, *>?, recommendTab: Int?) {
        addDisposable(io.reactivex.Single.defer { naviResolver.resolveNavi(gameKind) }
            .subscribe(NavigationConsumer(this, gameKind, pair, recommendTab), io.reactivex.functions.Consumer { Timber.e(it) }))
    }

    /** A lobby entry: its game kind leads to a screen (FRAGMENT, resId) or opens the game (GAME). */
    data class NaviHolder(val lobbyId: String, val naviType: NaviType, val resId: Int)

    enum class NaviType { FRAGMENT, GAME }

    /** The member's state flag: "Y" while the account may not play (transfer locked). */
    val memberStatus = MemberStatus()

    inner class MemberStatus {
        fun lockFlag(): String = if (loginRepository.isLoggedIn()) loginRepository.getCurrentUser().state else ""
    }

    /** A guest asked for a game: the login screen opens. */
    fun showEmptyState() {
        loginRedirect.value = Event(Bundle())
    }

    /** The default data (names, open method) of a game kind, or null when the platform has none. */
    fun findConfig(lobbyId: String): bbin.mobile.data.source.local.defaultData.DefaultDataEntity? =
        loginRepository.getDefaultDataDirectly().firstOrNull { it.gameKind == lobbyId }

    /** The name of a game kind in the app's language (a lobby's title). */
    fun toolBarTitle(gameKind: String): String = kindTitle(findConfig(gameKind))

    /** The lobby's enter-lobby button: the lobby game of the kind opens. */
    fun enterLobby(gameKind: String) = openLobby(gameKind, "", "", findConfig(gameKind), null)

    fun isGoldenEggHidden(): Boolean = goldenEggHidden

    /** A lobby asks for the in-app pushes received for the member: the next one shows as a banner. */
    fun requestPush() {
        pushSocketManager.pollMessage()?.let { openGameEventLive.value = Event(it) }
    }

    // The game kind's name in the app's language, the game page's title.
    private fun kindTitle(config: bbin.mobile.data.source.local.defaultData.DefaultDataEntity?): String =
        when (bbin.mobile.extension.utils.AppCtrlUtils.appCtrlGetLanguage()) {
            "zh-cn" -> config?.nameCn
            "zh-tw" -> config?.nameTw
            else -> config?.nameEn
        } ?: ""

    /**
     * Opens a game of this kind: its link (GameLinkService: maintenance, wallet transfer, link) goes to
     * the activity, which opens it outside, in an SDK screen or in the game page. A sub game (pair of
     * SubGameId and tag) opens that game; else the kind's lobby game type (lobyType) is used. A
     * maintenance or API error shows its message.
     */
    fun openLobby(lobbyId: String, lobyType: String, thirdPartyUrl: String,
                  config: bbin.mobile.data.source.local.defaultData.DefaultDataEntity?, pair: Pair<*, *>?, externalID: String = "") {
        if (thirdPartyUrl.isNotEmpty()) return openWebPage(thirdPartyUrl, kindTitle(config))
        val subGame = pair?.first as? bbin.mobile.data.api.home.banner.BannerRotate.SubGameId
        @Suppress("UNCHECKED_CAST")
        val subGameId = (pair as? Pair<bbin.mobile.data.api.home.banner.BannerRotate.SubGameId, String>)?.takeIf { subGame?.gameCode?.isNotEmpty() == true || it.second.isNotEmpty() }
        setLoading(true)
        addDisposable(gameLinkService.openGame(lobbyId, subGame?.gameType ?: lobyType, externalID, null, kindTitle(config), subGameId)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ navigationEvent.value = Event(NavigationEvent.LaunchGame(it)) }, ::showGameError))
    }

    /**
     * Opens a game kind that has its own screen (the live hall of kind 75): its link, then the game
     * business sid the screen signs in with, handed to it with the link.
     */
    fun navigateToGame(resId: Int, gameKind: String, config: bbin.mobile.data.source.local.defaultData.DefaultDataEntity?) {
        setLoading(true)
        addDisposable(gameLinkService.openGame(gameKind, "", "", null, kindTitle(config)).firstOrError()
            .flatMap { game -> gameLinkService.getGameBusinessSid(game).map { game to it } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (game, sid) ->
                setLoading(false)
                navigationEvent.value = Event(NavigationEvent.Casino(app.core.util.GameNaviAction(resId, game, sid.sid,
                    bundleOf(ArgumentKey.GameConfig.name to game, ArgumentKey.GameSDKSid.name to sid.sid, ArgumentKey.GameSDKUrl.name to sid.url))))
            }, ::showGameError))
    }

    // A game that cannot open: a maintenance shows its times, an API error its message, an ended session logs out.
    private fun showGameError(error: Throwable) {
        setLoading(false)
        when (error) {
            is bbin.mobile.extension.exception.MaintainException -> showMessageDialog(error.message ?: "", null, null)
            else -> postError(error)
        }
    }

    // A game of a product list starts, and is kept as played, as a casino game does.
    fun openGame(entity: ProductListEntity) = with(entity) { openCasino(CasinoCategoryEntity(gameTag, domainCode, productType, "", "",
        gameKind, gameType, externalID, appName, gameHall, gameStatus, iconPathUrl)) }

    // A recommended or activity game starts the same way; its game code is its external id.
    fun launchGame(entity: bbin.mobile.data.source.local.recommend.RecommendEntity) = with(entity) { openCasino(CasinoCategoryEntity(
        gameKind + gameType, domainCode, "", "", category, gameKind, gameType, gameCode, appName, "", gameStatus, iconPath)) }

    // The game kinds asked to start, in order.
    val gameLaunchLive = MutableLiveData<Event<String>>()

    // A casino game opens through the same game entry as any other game of its kind, and is kept as
    // the member's recently played game.
    fun openCasino(entity: CasinoCategoryEntity) {
        addDisposable(lobbyRepository.insertRecentlyPlayed(bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity(
            entity.tag, loginRepository.getSessionState(), entity.gameKind, entity.gameType, entity.externalID,
            entity.appName, entity.gameHall, entity.gameStatus, entity.iconPathUrl, System.currentTimeMillis()))
            .subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it) }))
        openGame(entity.gameKind, entity.gameType, externalID = entity.externalID)
    }

    fun requireLogin(onLogin: () -> Unit, onLogout: () -> Unit) {
        if (loginRepository.isLoggedIn()) onLogin() else onLogout()
    }

    // Single-wallet mode is the free-transfer mode the drawer shows (1) or not (0).
    fun setSingleWallet(single: Boolean) {
        transferMode.value = if (single) 1 else 0
    }

    fun openWebPage(url: String, name: String?) {
        navigationEvent.value = Event(NavigationEvent.LaunchGame(GameConfig(url = url, cookies = emptyMap(), titleName = name ?: "")))
    }

    fun openSdkGame(resId: Int, config: GameConfig) {
        navigate(resId, bundleOf(ArgumentKey.GameConfig.name to config))
    }

    /**
     * The member-centre page a shortcut key is cached under, or null before the menu is loaded.
     */
    fun getRouteFor(key: String): String? = ShortcutKey.helper.lookupShortcut(key)

    fun selectTab(index: Int) {
        selectedTab.value = Event(index)
    }

    fun setDrawerOpen(open: Boolean) {
        leftDrawerState.value = Event(open)
    }

    /** Whether a screen's own navigation is under way; a screen clears it as it consumes the navigation. */
    private var navigating = false

    fun setNavigating(navigating: Boolean) {
        this.navigating = navigating
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun updateSideMenuItems(items: List<SideMenuEntity>) {
        sideMenuItems.value = items
    }

    fun showMessageDialog(message: String, title: String?, cbConfirm: String?) {
        val map = mutableMapOf("content" to message)
        title?.let { map["title"] = it }
        cbConfirm?.let { map["cbConfirm"] = it }
        alertMessage.value = map
    }

    fun showPending(message: String) = showMessageDialog(message, null, null)

    // The platform reports maintenance: the user is told so.
    fun setMaintenanceState(maintaining: Boolean) {
        if (maintaining) showMessageDialog(context.getString(R.string.maintaining), null, null)
    }

    /**
     * A domain handed in from outside (a link, a push or a scanned code) joins the stored ones;
     * once stored, the splash looks for a working domain again.
     */
    fun addDomain(url: String) {
        addDisposable(
            domainInsertUseCase.insertDomain(url)
                .subscribeOn(Schedulers.io())
                .subscribe({ stored -> scanResult.postValue(Event(stored)) }, { Timber.e(it) })
        )
    }

    // A domain read from a scanned code is added the same way; a code with no valid domain in it
    // reports a failed scan.
    fun setDomain(url: String) = addDomain(url)

    /**
     * The login a link handed in (its sid): the platform's session of that sid becomes the app's,
     * then the main tab opens. A sid the platform does not know is dropped and the login screen stays.
     */
    fun loginByPendingSession() {
        val sid = pendingLogin?.sid ?: return
        addDisposable(
            loginRepository.fetchSession(sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetLoginState()
                    navigate(R.id.action_loginFragment_to_mainTabFragment)
                }, {
                    pendingLogin = null
                    if (it is APIException) apiError.value = it
                    Timber.e(it)
                })
        )
    }

    // The logged-in account, which the shell shows with the domain code.
    fun setUserAccount(account: String) {
        domainUpdate.value = account
    }

    // Seconds left on the VIP countdown that vipCountdown shows.
    private var vipCountdownSeconds = 0L

    fun vipCountdownInfo(): Long = vipCountdownSeconds

    // The golden egg's countdown box opens the VIP countdown dialog with what it loaded.
    fun setVipCountdown(countdown: VipCountdownResponse) {
        vipCountdown.value = countdown
        vipCountdownSeconds = countdown.countdown ?: 0L
    }

    fun openVipCountdown() {
        showVipCountdown.value = true
    }

    // The user closed the golden egg for good.
    private var goldenEggHidden = false

    fun setHidden(hidden: Boolean) {
        goldenEggHidden = hidden
    }

    fun isLoginEventLive(): LiveData<Boolean> = isLoginEvent

    fun resetVipCountdown() {
        showVipCountdown.value = false
        vipCountdown.value = null
        vipCountdownSeconds = 0L
    }

    fun isGiveBackEnabled(): Boolean = isLoginEvent.value == true

    fun currency(): String = loginRepository.getCurrentUser()?.currency ?: ""

    // A game kind is a number sent as text, e.g. "66"; 0 when it is not one.
    fun getKindId(gameKind: String): Int = gameKind.toIntOrNull() ?: 0

    fun isExternalGame(gameKind: String): Boolean = gameKind in EXTERNAL_GAME_KINDS

    fun isSdkGame(gameKind: String): Boolean = gameKind in SDK_GAME_KINDS

    fun clearSession() {
        loginRepository.clearSession()
        isLoginEvent.value = false
    }

    /**
     * Ends the session and sends the user back to the login screen.
     */
    fun logout() {
        balanceRequest?.dispose()
        appStatusController.logout()
        logoutUseCase.logout()
        isLoginEvent.value = false
        loginRedirect.value = Event(Bundle())
    }

    fun resetState() {
        resetVipCountdown()
        loadingState.value = false
    }

    fun refreshBalance() {
        if (!loginRepository.isLoggedIn()) {
            loadingState.value = false
        } else {
            loadBalance()
        }
        checkMaintenance()
    }

    /**
     * The wallet's emergency maintenance (content 4) as the platform reports it now; once it is
     * known the refresh is done, and the login screen tells the user of a maintenance.
     */
    private fun checkMaintenance() {
        addDisposable(
            emergencyMaintainQuery.fetchEmergencyMaintain(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppConfig.isMaintenance = StatusCheck.check(it.monitor_status)
                    cashEvent.value = Event(true)
                }, {
                    Timber.e(it)
                    cashEvent.value = Event(true)
                })
        )
    }

    // The balance read under way; a logout drops it, so its answer cannot open the session again.
    private var balanceRequest: Disposable? = null

    /**
     * The member's balances as the platform holds them now: the session is read again for the
     * main balance, the game platforms' wallets are stored again, and the free-transfer wallet is
     * read. The drawer shows the game balance (the platforms' sum), the total (main balance plus
     * game balance, also in the toolbar) and the platform list. No interest wallet is read, so
     * it shows as unavailable. An ended session logs the member out; other API errors are shown.
     */
    private fun loadBalance() {
        balanceRequest?.dispose()
        val session = session
        val platforms = balanceRepository.syncBalances(session.userId, session.sid)
            .flatMap { balanceRepository.getBalanceList(session.userId) }
            .map { list -> list.filter { it.gameKind != MAIN_WALLET } }
            .toObservable()
        balanceRequest = Observable.zip(loginRepository.fetchSession(session.sid), platforms,
            freeTransferWalletUseCase.fetchFreeTransferWallet(),
            Function3 { response: GetSessionResponse, list: List<BalanceEntity>, wallet: FreeTransferWalletResponse ->
                Triple(response, list, wallet)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (response, list, wallet) ->
                val game = list.filter { !it.maintain }.sumOf { it.balance.toDoubleOrNull() ?: 0.0 }
                gameBalance.value = Event(game)
                totalBalance.value = Event(AmountFormatter.toAmount(response.balance).toDouble() + game)
                interestWalletState.value = Event(InterestWalletState.Unavailable)
                walletBalances.value = list to wallet
            }, ::postError)
            .also { addDisposable(it) }
    }

    /** An ended session (the platform's err50203) goes to the forced logout, any other API error to its dialog. */
    private fun postError(error: Throwable) {
        Timber.e(error)
        if (error !is APIException) return
        if (ApiExceptionHelper.keyOf(error) == SESSION_EXPIRED) logoutError.value = error else apiError.value = error
    }

    fun getCashEvent(): LiveData<Event<Boolean>> = cashEvent

    /**
     * After a login: the login state is read again and the balance refreshed.
     */
    fun resetLoginState() {
        isLoginEvent.value = loginRepository.isLoggedIn()
        refreshBalance()
    }

    /**
     * Stores the platform's game names for the game kinds, for the lobby and the drawers.
     */
    fun getGameKindNames() {
        addDisposable(
            loginRepository.fetchGameNameMapping()
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        )
    }

    /**
     * Awards to show: one opens its page at once, several open the award list. None shows
     * nothing.
     */
    fun showAwardAdv(list: List<AwardAdvResponse.AwardAdvEntity>?, source: String?) {
        if (!list.isNullOrEmpty()) awardAdv.value = Event(list to (source ?: ""))
    }

    // The platform's show_pop_notice switch: the home screen loads the pop notice only when it is on.
    fun isCountdownActive(): Boolean = AppConfig.isPopNoticeShown

    // The Home screen's pop notice was shown (false: a one-time notice is not loaded again).
    fun setNoticeSeen(seen: Boolean) = AppConfig.setShowPopNotice(seen)

    // The Home screen refreshes the logged-in account the shell shows while the user is logged in.
    val loginStatus: LiveData<Boolean> get() = isLoginEvent

    fun loadUserAccount() {
        if (loginRepository.isLoggedIn()) setUserAccount(loginRepository.getCurrentUser().account)
    }

    fun clearUserAccount() = setUserAccount("")

    // Home's 6-second poll: the account, and the next in-app push for its banner.
    fun refreshUserAccount() {
        loadUserAccount()
        requestPush()
    }

    // The Home category a shortcut key selects.
    val balanceStateLive = MutableLiveData<Event<String>>()

    // Game kinds that moved to another kind: the Home screen asks before opening the new one.
    val gameKindEventLive = MutableLiveData<Event<String>>()

    // A personal ask was sent as a message's reply: the message centre shows its asks tab.
    private val canReply = MutableLiveData<Event<Boolean>>()

    fun canReplyEvent(): MutableLiveData<Event<Boolean>> = canReply

    // In-app push banners the Home screen shows.
    val openGameEventLive = MutableLiveData<Event<app.usecase.push.PushInnerData>>()

    // The broadcast socket is open for the logged-in session's sid; the screens showing banners
    // take the messages it queued (requestPush).
    private var pushSocketSid: String? = null
    private val pushSocketSwitch = androidx.lifecycle.Observer<Boolean> { switchPushSocket(it == true) }

    init {
        isLoginEvent.observeForever(pushSocketSwitch)
    }

    private fun switchPushSocket(loggedIn: Boolean) {
        val sid = if (loggedIn) loginRepository.getCurrentSessionInfo().sid else null
        if (sid == pushSocketSid) return
        pushSocketSid = sid
        if (sid == null) pushSocketManager.disconnect() else pushSocketManager.connect()
    }

    override fun onCleared() {
        isLoginEvent.removeObserver(pushSocketSwitch)
        pushSocketManager.disconnect()
        super.onCleared()
    }

    // A looping push banner was closed: the platform stops sending it.
    fun stopPush(request: bbin.mobile.data.api.push.PushStopRequest) {
        val session = session
        addDisposable(pushRepository.stopPush(session.userId, session.sid, request)
            .subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it) }))
    }

    /**
     * A link a web page hands to the app: an address opens as a page, anything else is a shortcut
     * key ("m_" is added where it lacks it).
     */
    fun handleJsMessage(message: String) {
        val link = message.trim()
        when {
            link.startsWith("http") -> openWebPage(link, null)
            link.startsWith("/") -> openWebPage(AppConfig.webUrl + link, null)
            link.isNotEmpty() -> openShortcut(if (link.startsWith("m_")) link else "m_$link", null, null, null)
        }
    }

    /**
     * Loads the platform's default data of every game kind (its lobby images stored in Room), then
     * downloads each image kept as a file (imgIndex other than -1); ImageDownloadCallback saves it.
     */
    fun loadDefaultData() {
        addDisposable(
            DefaultDataStore(loginRepository).getDefaultData()
                .flatMapIterable { DefaultImageSource(homeRepository).getDefaultImagesDirectly() }
                .filter { it.imgIndex != -1 && !it.img_URL.isNullOrEmpty() }
                .subscribeOn(Schedulers.io())
                .subscribe({ entity ->
                    okHttpClient.newCall(Request.Builder().url(entity.img_URL!!).build())
                        .enqueue(ImageDownloadCallback(entity, this))
                }, { Timber.e(it) })
        )
    }

    /** A lobby image was saved: its row is stored again, so the lists showing it load the file. */
    fun updateDefaultImg(entity: DefaultDataImgEntity) {
        addDisposable(
            DefaultDataStore(loginRepository).insertDefaultImage(entity)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        )
    }

    fun refreshData() {
        isLoginEvent.value = loginRepository.isLoggedIn()
        refreshBalance()
    }

    fun onActivityPause() {}

    fun onActivityResume() {
        isLoginEvent.value = loginRepository.isLoggedIn()
    }

    companion object {
        // The kinds whose link an outside provider gives with no session cookies (GameLinkService:
        // SunPlus sport 4, NewBB 31, VR lottery 45): they open in the browser.
        private val EXTERNAL_GAME_KINDS = setOf("4", "31", "45")
        private val SDK_GAME_KINDS = setOf("66", "76")
        // The balances' kind of the main wallet (Home's header), which is no game platform.
        const val MAIN_WALLET = "0"
        private val HOME_CATEGORY_KEYS = setOf(ShortcutKey.CategoryCasino.key, ShortcutKey.CategoryBall.key,
            ShortcutKey.CategoryLive.key, ShortcutKey.CategoryLottery.key, ShortcutKey.CategoryCard.key)
        // 23 moved to 82, 48 to 95, 4 to 106.
        private val MOVED_GAME_KINDS = setOf("23", "48", "4")
        private const val SESSION_EXPIRED = "err50203"
    }
}
