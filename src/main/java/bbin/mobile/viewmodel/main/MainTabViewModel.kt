/*
 * Drives the main tab shell, loading account, push, menu, config and lobby data and exposing each
 * result as LiveData. On construction it reads the login state: a logged-in user gets user data,
 * push registration and common info loads, then every user gets the custom menu and session config
 * loads. Each load is an RxJava chain that runs on the io scheduler, is observed on the main
 * thread and is passed to addDisposable. Some steps chain into others: a session config result
 * leads to loadInitialData, a custom menu success leads to loadFooterMenu, and a push registration
 * success leads to fetchPushSetting. currentUser, filled by loadUserData, is shared by the ralleTo
 * prompt check and the analytics call in loadMemberInfo.
 */
package bbin.mobile.viewmodel.main

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.member.user.CommonInfoResponse
import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
import bbin.mobile.data.api.retrofit.isIPNotAllowed
import bbin.mobile.data.api.retrofit.isSystemMaintain
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.basic.MemberEntity
import bbin.mobile.data.source.local.config.ConfigEntity
import bbin.mobile.data.source.local.config.FooterMenuEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity
import bbin.mobile.extension.exception.APIException
import bbin.mobile.extension.pushNotification.PushNotificationHelper
import bbin.mobile.extension.utils.AppCtrlUtils
import java.util.UUID
import app.di.AppConfig
import app.core.base.BaseViewModel
import app.core.util.DeviceIdProvider
import app.core.util.Event
import app.core.util.GameSection
import app.analytics.AnalyticsTracker
import app.home2.CustomMenuUseCase
import app.home2.FavoriteIdsUseCase
import app.home2.MenuUseCase
import app.session.ConfigLoader
import app.session.SessionIdLoader
import app.lobby.CasinoCategoryLoader
import app.lobby.CasinoLobbyMapper
import app.lobby.product.ProductIdLoader
import app.di.usecase.lobby.recent.GetRecentlyPlayedUseCase
import app.login2.LoginStatusUseCase
import app.login2.UserSessionUseCase
import app.norranex.OnlineServiceLoader
import app.usecase.push.GetPushSetting
import app.usecase.push.SetPushUseCase
import app.usecase.push.UpdatePushUseCase
import app.ralleto.CheckVerifyUseCase
import app.member.launch.CommonInfoUseCase
import app.member.launch.MemberInfoUseCase
import app.member.launch.MemberValueUseCase
import app.member.launch.PasswordChangeChecker
import u.l.c.k.c
import timber.log.Timber

/**
 * getLoginResultUseCase and getConfigUseCase are not kept as properties; they are only read while
 * the fields below are initialised.
 */
class MainTabViewModel(
    private val getCasinoCategoryUseCase: CasinoLobbyMapper,
    private val getRecentlyPlayedUseCase: GetRecentlyPlayedUseCase,
    private val fetchOnlineServiceUseCase: OnlineServiceLoader,
    getLoginResultUseCase: LoginStatusUseCase,
    private val getUserDataUseCase: UserSessionUseCase,
    private val checkVerifyUseCase: CheckVerifyUseCase,
    private val fetchConfigUseCase: SessionIdLoader,
    getConfigUseCase: ConfigLoader,
    private val fetchCasinoCategoryUseCase: CasinoCategoryLoader,
    private val refreshBannerUseCase: FavoriteIdsUseCase,
    private val getUserIgnorePwdChgStateUseCase: PasswordChangeChecker,
    private val fetchProductListUseCase: ProductIdLoader,
    private val fetchMemberInfoUseCase: MemberValueUseCase,
    private val getMemberInfoUseCase: MemberInfoUseCase,
    private val sharedSource: SharedPreferenceDataSource,
    private val updatePushUseCase: UpdatePushUseCase,
    private val uidHandler: DeviceIdProvider,
    private val getPushSettingUseCase: GetPushSetting,
    private val setPushUseCase: SetPushUseCase,
    private val fetchCustomMenuUseCase: CustomMenuUseCase,
    private val getCustomMenuUseCase: MenuUseCase ,
    private val fetchCommonInfoUseCase: CommonInfoUseCase
) : BaseViewModel() {

    /**
     * init reads this LiveData's current value synchronously with a non-null assertion, so it must
     * already hold a value when the view model is built.
     */
    val isLoggedIn = getLoginResultUseCase.getLoginStatus()
    // The login bar is shown to a guest only.
    val loginBarVisible: LiveData<Event<Boolean>> = Transformations.map(isLoggedIn) { Event(it != true) }
    /**
     * Written only by loadMemberInfo, after both member requests in its chain succeed.
     */
    private val memberDataSource = MutableLiveData<MemberEntity>()
    val memberData: LiveData<MemberEntity> = memberDataSource
    private val onlineServiceUrlSource = MutableLiveData<String>()
    val onlineServiceUrl: LiveData<String> = onlineServiceUrlSource
    /**
     * Obtained from the loader keyed by AppConfig.markerToken; nothing in this class writes to it.
     */
    private val configSource = getConfigUseCase.getConfigLiveData(AppConfig.markerToken)
    val config: LiveData<ConfigEntity> = configSource
    private val footerMenuSource = MutableLiveData<List<FooterMenuEntity>>()
    /**
     * Observers receive an empty list instead of null whenever the source holds null or an empty
     * list.
     */
    val footerMenu: LiveData<List<FooterMenuEntity>> =
        Transformations.map(footerMenuSource, FooterMenuNormalizer)
    /**
     * Starts as an empty string and is set by loadUserData once the user data arrives.
     */
    val accountName = MutableLiveData<String>().apply { value = "" }
    // The side menu stored with the footer menu, for the shell's left drawer.
    val sideMenu = MutableLiveData<List<SideMenuEntity>>()
    /**
     * The download and bind links both come from the same user data result in loadUserData.
     */
    private val downloadLinkSource = MutableLiveData<String>()
    val downloadLink: LiveData<String> = downloadLinkSource
    private val bindLinkSource = MutableLiveData<String>()
    val bindLink: LiveData<String> = bindLinkSource
    private val ralleToPromptSource = MutableLiveData<Event<Boolean>>()
    val ralleToPrompt = ralleToPromptSource
    private val verifyResultSource = MutableLiveData<Event<Boolean>>()
    val verifyResult = verifyResultSource
    /**
     * Holds the raw password-change flag from checkIgnorePwdChange, null included.
     */
    private val widthModeSource = MutableLiveData<Int?>()
    val widthMode = widthModeSource
    private val progressSource = MutableLiveData<Event<Boolean>>()
    val progress = progressSource
    private val pushSwitchSource = MutableLiveData<Boolean>()
    val pushSwitch: LiveData<Boolean> = pushSwitchSource
    private val recentlyPlayedList = MutableLiveData<List<RecentlyPlayedEntity>>()
    /**
     * Keeps the Event(true) prompt to at most one emission for the life of this view model.
     */
    private var ralleToPromptShown = false

    var lastFlag: Boolean? = true
    var lastStatus: Int? = -1

    /**
     * Null until loadUserData succeeds; showRalleToPromptIfNeeded and the analytics step in
     * loadMemberInfo do nothing while it is null.
     */
    private var currentUser: UserData? = null

    /**
     * The loads started here run in parallel, so their completion order is not fixed; a guest only
     * gets loadCustomMenu and loadConfig.
     */
    init {
        if (isLoggedIn.value!!) {
            loadUserData()
            updatePush()
            loadCommonInfo()
        }
        loadCustomMenu()

        loadConfig()
    }

    /**
     * Fills currentUser, accountName and the two ralleTo links from one user data result; errors
     * are only logged, and in that case the fields keep their earlier values.
     */
    fun loadUserData() {

        val disposable = getUserDataUseCase.getCurrentUserDataSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                currentUser = data
                accountName.value = data.account
                downloadLinkSource.value = data.ralleToDownloadLink
                bindLinkSource.value = data.ralleToBindLink
            }, { Timber.e(it) })
        addDisposable(disposable)
    }

    /**
     * Returns early only when the login value is exactly false; a null value still goes on to load
     * the flag.
     */
    fun checkIgnorePwdChange() {
        if (isLoggedIn.value == false) {
            return
        }
        // On error widthMode is left unchanged, but the prompt check still runs. Example: a flag
        // of 2 sets widthMode to 2 and skips the prompt, while a flag of 1 sets it to 1 and calls
        // showRalleToPromptIfNeeded.
        val disposable = getUserIgnorePwdChgStateUseCase.loadPasswordChangeFlag()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { flag: Int?->
                    widthModeSource.value = flag
                    // A null flag or any value other than 2 or 3 goes on to the ralleTo prompt
                    // check; 2 and 3 skip it. widthMode gets the flag first in every case, null
                    // included.
                    if (flag == null || flag != 2 && flag != 3) {
                        showRalleToPromptIfNeeded()
                    }
                },
                { showRalleToPromptIfNeeded() }
            )
        addDisposable(disposable)
    }

    /**
     * Only posts Event(true); nothing in this class posts false to progress.
     */
    fun showProgress() {
        progressSource.value = Event(true)
    }


    /**
     * The loaded favourite ids are discarded by an empty success handler; only the error path does
     * any work.
     */
    fun refreshBanner() {
        val disposable = refreshBannerUseCase.loadFavoriteIds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshBannerSuccessHandler, RefreshBannerErrorHandler, RefreshBannerCompleteAction)
        addDisposable(disposable)
    }

    /**
     * These handlers are stateless singleton objects, so one instance serves every subscription
     * from every view model.
     */
    object RefreshBannerSuccessHandler : Consumer<List<Long>> {
        override fun accept(t: List<Long>?) {}
    }

    object RefreshBannerErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            c.a().a(t)
        }
    }

    object RefreshBannerCompleteAction : Action {
        override fun run() {}
    }

    /**
     * On success, or on most errors, the lobby data is loaded through loadInitialData. Only an
     * APIException whose response reports system maintenance or a disallowed IP skips it. Example:
     * a network IOException is not an APIException, so loadInitialData still runs.
     */
    fun loadConfig() {
        val disposable = fetchConfigUseCase.fetchSessionId()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loadInitialData() },
                { throwable ->
                    if (throwable is APIException) {
                        if (!throwable.response.isSystemMaintain && !throwable.response.isIPNotAllowed)
                            loadInitialData()
                    } else {
                        loadInitialData()
                    }
                    // The error is logged in every branch, including the ones that went on to load
                    // data.
                    Timber.e(throwable)
                },
                FetchConfigCompleteAction
            )
        addDisposable(disposable)
    }

    /**
     * Reads the flag from the shared preference source on each call instead of caching it.
     */
    fun isApiHallGroup() = sharedSource.isApiHallGroup()

    object FetchConfigCompleteAction : Action {
        override fun run() {}
    }

    /**
     * When the push helper has no token, a random UUID without its four dashes is used instead, a
     * 32-character hex string. A new one is made on every such call.
     */
    fun updatePush() {
        var deviceToken = PushNotificationHelper.getDeviceToken()
        if (deviceToken.isEmpty()) {
            deviceToken =
                UUID.randomUUID().toString().replace("-", "")
        }
        val s = uidHandler.getAndroidId()
        // The Android id, bundle id and token are sent together. Success reads the stored setting
        // back, and failure forces the switch LiveData to false.
        val disposable = updatePushUseCase.updatePush2(
            s,
            AppCtrlUtils.appCtrlGetBundleID(),
            deviceToken
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fetchPushSetting() }, { pushSwitchSource.value = false })
        addDisposable(disposable)
    }

    /**
     * The switch reads true only when push_switch is exactly the string "3"; any other value, null
     * included, gives false, and so does an error.
     */
    fun fetchPushSetting() {
        val disposable = getPushSettingUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    pushSwitchSource.value = (response.push_switch == "3")
                },
                { pushSwitchSource.value = false }
            )
        addDisposable(disposable)
    }

    /**
     * The switch LiveData is set to false at once, and this chain does not write it again, because
     * its success handler is empty. The current server setting is read first, and a new request is
     * built from it and sent in the same chain.
     */
    fun updatePushSwitch(currentSwitchState: Boolean) {
        pushSwitchSource.value = false
        val disposable = getPushSettingUseCase.execute()
            .flatMap { response ->
                val request = PushSettingRequest(
                    response.push_offer?.toIntOrNull() ?: 2,
                    response.push_switch?.toIntOrNull() ?: 2,
                    response.push_account?.toIntOrNull() ?: 2,
                    response.push_person?.toIntOrNull() ?: 2,
                    response.push_type?.toIntOrNull() ?: 2
                )
                // Every field is parsed to Int, and a null or non-numeric value becomes 2.
                // Example: a push_offer of "1" becomes 1, and a null push_type becomes 2. Only
                // when push_switch is "3" is the switch overwritten: true gives 2 and false gives
                // 1. Otherwise the parsed push_switch value is kept.
                if (response.push_switch == "3") {
                    request.`switch` = if (!currentSwitchState) 1 else 2
                }
                setPushUseCase.setPush2(request)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PushSettingSuccessHandler, PushSettingErrorHandler, PushSettingCompleteAction)
        addDisposable(disposable)
    }

    object PushSettingSuccessHandler : Consumer<PushSettingResponse> {
        override fun accept(t: PushSettingResponse?) {}
    }

    object PushSettingErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    object PushSettingCompleteAction : Action {
        override fun run() {}
    }

    /**
     * The member value is fetched and then the member data is read. retry(1) resubscribes the
     * whole chain once after a first error, and a second error goes to MemberInfoErrorHandler.
     */
    fun loadMemberInfo() {
        val disposable = fetchMemberInfoUseCase.getMemberValue()
            .flatMap { getMemberInfoUseCase.getMember() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(1)
            .subscribe(
                { data ->
                    memberDataSource.value = data
                    // Analytics get the user's id and currency from currentUser together with the
                    // member's parent and role. This is skipped when loadUserData has not yet
                    // delivered.
                    currentUser?.let {
                        AnalyticsTracker.setUserInfo(
                            it.id,
                            it.currency,
                            data.basicData.parent,
                            data.basicData.role
                        )
                    }
                },
                MemberInfoErrorHandler
            )
        addDisposable(disposable)
    }

    object MemberInfoErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    /**
     * Does nothing while currentUser is null. Otherwise it emits Event(true) once when the switch
     * is on, the account is not yet bound and no prompt has been shown, and Event(false) in every
     * other case. Example: a first qualifying call emits true, and a second identical call emits
     * false.
     */
    fun showRalleToPromptIfNeeded() {
        currentUser?.let { user ->
            if (user.ralleToSwitch && !user.ralleToAlreadyBind && !ralleToPromptShown) {
                ralleToPromptSource.value = Event(true)
                ralleToPromptShown = true
            } else {
                ralleToPromptSource.value = Event(false)
            }
        }
    }

    /**
     * The fetched category ids are discarded; errors are only logged.
     */
    fun loadCasinoCategory() {
        val disposable = fetchCasinoCategoryUseCase.fetchCasinoCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CasinoCategorySuccessHandler, CasinoCategoryErrorHandler)
        addDisposable(disposable)
    }

    object CasinoCategorySuccessHandler : Consumer<List<Long>> {
        override fun accept(t: List<Long>?) {}
    }

    object CasinoCategoryErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    /**
     * The common info response is discarded; errors are only logged.
     */
    fun loadCommonInfo() {
        val disposable = fetchCommonInfoUseCase.getCommonInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CommonInfoSuccessHandler, CommonInfoErrorHandler)
        addDisposable(disposable)
    }

    object CommonInfoSuccessHandler : Consumer<CommonInfoResponse> {
        override fun accept(t: CommonInfoResponse?) {}
    }

    object CommonInfoErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    fun loadCustomMenu() {
        val disposable = fetchCustomMenuUseCase.loadCustomMenu()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The base class's loading state is cleared on success and on failure alike.
                    loadingState().value = Event(false)
                    // The width mode from the menu response is stored before the footer and side
                    // menus are read.
                    sharedSource.setWidthMode(it.widthMode)
                    loadFooterMenu()
                },
                {
                    loadingState().value = Event(false)
                    // On failure loadFooterMenu is not called, so footerMenu and sideMenu keep
                    // their previous values, or stay unset on first load.
                    Timber.e(it)
                }
            )

        addDisposable(disposable)
    }
    /**
     * Reads both menus synchronously from the menu use case and must run on the main thread,
     * because it sets the values directly.
     */
    fun loadFooterMenu() {
        val menuData = getCustomMenuUseCase.loadFooterMenu()
        footerMenuSource.value = menuData
        sideMenu.value = getCustomMenuUseCase.loadSideMenu()
    }

    /**
     * Null or empty input becomes a new empty list; any other list is returned as the same
     * instance.
     */
    object FooterMenuNormalizer : Function<List<FooterMenuEntity>?, List<FooterMenuEntity>> {
        override fun apply(menus: List<FooterMenuEntity>?): List<FooterMenuEntity> {
            return if (menus.isNullOrEmpty()) emptyList() else menus
        }
    }

    /**
     * Starts four requests that do not depend on each other. The online service lookup is skipped
     * when the shared source reports an API hall group.
     */
    fun loadInitialData() {
        refreshBanner()
        if (!isApiHallGroup()) {
            loadOnlineService()
        }
        loadCasinoCategory()
        loadProductLists()
    }

    /**
     * Publishes response.service.url when it succeeds; errors are only logged, and the URL keeps
     * its previous value.
     */
    fun loadOnlineService() {
        val disposable = fetchOnlineServiceUseCase.fetchOnlineService()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onlineServiceUrlSource.value = response.service.url },
                OnlineServiceErrorHandler,
                OnlineServiceCompleteAction
            )
        addDisposable(disposable)
    }

    object OnlineServiceErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    object OnlineServiceCompleteAction : Action {
        override fun run() {}
    }

    /**
     * Requests the product ids for the "fishing" key and the "5" key as two independent
     * subscriptions. Both their results and their errors are discarded.
     */
    fun loadProductLists() {
        // Fishing products
        val disposableFishing = fetchProductListUseCase.getProductIds("fishing")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FishingProductsSuccessHandler, FishingProductsErrorHandler)
        addDisposable(disposableFishing)

        // Type 5 products
        val disposableType5 = fetchProductListUseCase.getProductIds("5")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProductType5SuccessHandler, ProductType5ErrorHandler)
        addDisposable(disposableType5)
    }

    object FishingProductsSuccessHandler : Consumer<List<Long>> {
        override fun accept(t: List<Long>?) {}
    }

    object FishingProductsErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }

    object ProductType5SuccessHandler : Consumer<List<Long>> {
        override fun accept(t: List<Long>?) {}
    }

    object ProductType5ErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }

    /**
     * A new mediator is built on each call, and the caller must observe it for its sources to be
     * observed. Both sources write the whole value, so whichever emits last wins.
     */
    fun mergeCasinoLobbyData(casinoLobbyList: List<String>): MediatorLiveData<Map<String, GameSection>> {

        val mediator = MediatorLiveData<Map<String, GameSection>>()

        val sectionsLiveData = getCasinoCategoryUseCase.buildCasinoLobbyMap(casinoLobbyList)
        mediator.addSource(sectionsLiveData) { sections ->
            mediator.value = sections
        }

        val recentDataLiveData = getRecentlyPlayedUseCase.getRecentlyPlayed(casinoLobbyList)
        // Recently played data is forwarded only while the login value is true at the moment it
        // arrives. A later login does not replay it.
        mediator.addSource(recentDataLiveData) { recentData ->
            if (isLoggedIn.value == true) {
                mediator.value = recentData
            }
        }
        return mediator
    }

    /**
     * Posts the server's verify flag as a one-shot Event. An error is only logged, so no result is
     * posted for that attempt.
     */
    fun checkVerifyCode(verifyCode: String) {
        val disposable = checkVerifyUseCase.checkVerify(verifyCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    verifyResultSource.value = Event(response.verify)
                },
                VerifyCodeErrorHandler
            )
        addDisposable(disposable)
    }

    object VerifyCodeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }
}
