/*
 * Serves the home screen by fetching notices, config, news, labels, banners, links and menus from
 * HomeApi and writing them through the DAOs, while reads are exposed as LiveData or direct lists.
 * Each save or insert method only writes when its Observable is subscribed, so the matching get
 * call reflects new data only afterwards. The current session from LoginRepository is shared
 * state: it supplies userId and sid for requests, and resolveDomainCode uses it to keep guest
 * config and menus under a separate key. When sharedSource reports the API hall group, several
 * methods skip the network and emit fixed values instead.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.LiveData

import io.reactivex.Observable
import io.reactivex.Single

import bbin.mobile.data.api.home.AwardAdvResponse
import bbin.mobile.data.api.home.BannerRequest
import bbin.mobile.data.api.home.ConfigResponse
import bbin.mobile.data.api.home.HomeApi
import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.api.home.NoticeResponse
import bbin.mobile.data.api.home.VipCountdownResponse
import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.data.api.login.password.IgnorePwdChgRequest
import bbin.mobile.data.api.login.password.IgnorePwdChgResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.banner.BannerDao
import bbin.mobile.data.source.local.banner.BannerEntity
import bbin.mobile.data.source.local.config.ConfigDao
import bbin.mobile.data.source.local.config.ConfigEntity
import bbin.mobile.data.source.local.config.FooterMenuEntity
import bbin.mobile.data.source.local.config.MiddleMenuEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgDao
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActicityLabelDao
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.data.source.local.link.LinkDao
import bbin.mobile.data.source.local.link.LinkEntity
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao
import bbin.mobile.data.source.local.news.NewsDao
import bbin.mobile.data.source.local.news.NewsEntity
import bbin.mobile.extension.utils.AppCtrlUtils

import com.game6.`in`.r1.R

import app.di.AppConfig
import app.analytics.AnalyticsTracker
import app.core.util.MainTab
import app.core.util.ShortcutKey
import app.core.util.flag
import app.repo.login.LoginRepository

import u.l.c.k.WebViewPage

class HomeRepositoryImpl(
    private val context: Context,
    private val homeApi: HomeApi,
    private val userRepository: LoginRepository,
    private val bannerDao: BannerDao,
    private val configDao: ConfigDao,
    private val newsDao: NewsDao,
    private val linkDao: LinkDao,
    lobbyTypeDao: LobbyTypeDao,
    private val activityLabelDao: ActicityLabelDao,
    private val defaultDataImgDao: DefaultDataImgDao,
    private val sharedSource: SharedPreferenceDataSource) : HomeRepository {

    /**
     * Sends the request with the userId and sid of the session current at call time.
     */
    override fun ignorePwdChange(ignorePwdChgRequest: IgnorePwdChgRequest): Observable<IgnorePwdChgResponse> {
        val sessionInfo = userRepository.getCurrentSessionInfo()
        return homeApi.loginIgnorePwdChg(sessionInfo.userId, sessionInfo.sid, ignorePwdChgRequest)
    }

    override fun getNotice(): Single<NoticeResponse> {
        // For the API hall group no request is made, and a fixed response with "N" and empty or
        // null fields is returned instead.
        return if (sharedSource.isApiHallGroup()) {
            Single.just(NoticeResponse("N", "", "", null, null, null, null))
        } else {
            val sessionInfo = userRepository.getCurrentSessionInfo()
            // Always asks for the "first" page in the app's current language.
            val map = mapOf(
                "page" to "first",
                "lang" to AppCtrlUtils.appCtrlGetLanguage()
            )
            homeApi.getNotice(sessionInfo.userId, sessionInfo.sid, map)
        }
    }

    /**
     * The row is picked by resolveDomainCode, so a guest session reads the "_guest" row.
     */
    override fun fetchConfig(domainCode: String): Single<ConfigEntity> = configDao.getConfigforSingle(resolveDomainCode())

    override fun getConfig(domainCode: String): LiveData<ConfigEntity> {
        return configDao.getConfig(resolveDomainCode())
    }

    /**
     * Synchronous read of whatever is stored under the resolved key.
     */
    override fun getCachedConfig(): ConfigEntity = configDao.getDirectConfig(resolveDomainCode())

    override fun getActivityLabels(): LiveData<List<ActivityLabelEntity>> = activityLabelDao.getGameLabelInfo()

    /**
     * 取得首頁遊戲廳配置並存入 DB, 與已儲存的資料相同時不再寫入
     */
    @SuppressLint("CheckResult")
    override fun insertConfigVersion(sid: String): Observable<Long> {

        // Swaps modes 3 and 4 for the request's type and passes every other mode through
        // unchanged, so mode 3 sends "4" and mode 1 sends "1".
        val type = when (AppConfig.mode) {
            3 -> 4
            4 -> 3
            else -> AppConfig.mode
        }

        val map = mapOf(
            "type" to type.toString(),
            "domainCode" to AppConfig.markerToken,
            "sid" to sid,
            "lang" to AppCtrlUtils.appCtrlGetLanguage()
        )

        // Read once, synchronously, before the network call and reused in the flatMap, both to
        // keep the stored server value and to decide whether anything changed.
        val cachedEntity = configDao.getDirectConfig(resolveDomainCode())

        return homeApi.getConfigInfo(map)
            .flatMap { it: ConfigResponse ->
                val homeItem = it.templateSetting?.footerMenu?.firstOrNull {
                    it.item == MainTab.Home.key
                }
                // 首頁必開設定
                if (homeItem == null && it.templateSetting?.footerMenu != null) {
                    // Only runs when footerMenu exists and has no home entry: with fewer than five
                    // entries a default home entry is appended, otherwise entry 0 is overwritten
                    // in place, so six entries without home stay six with the first turned into
                    // home.
                    if (it.templateSetting!!.footerMenu.size < 5) {
                        it.templateSetting.footerMenu.add(
                            ConfigData.FooterMenu("",
                                "default",
                                "",
                                "N",
                                "home",
                                "/m/new/",
                                context.getString(R.string.label_home)))
                    } else {
                        it.templateSetting.footerMenu[0].also { menu ->
                            menu.iconPressUrl = ""
                            menu.iconType = "default"
                            menu.iconUrl = ""
                            menu.isCustom = "N"
                            menu.item = "home"
                            menu.link = "/m/new/"
                            menu.title = context.getString(R.string.label_home)
                        }
                    }
                }

                // Built with the cached server value when a cached row exists, so a response that
                // differs only in server compares equal below and is not written; with no cached
                // row the response's server is used.
                val config = ConfigData(
                    hall = it.hall,
                    labelInfo = it.labelInfo,
                    order = it.order,
                    returnOldVersion = it.returnOldVersion,
                    server = cachedEntity?.configData?.server ?: it.server,
                    templateSetting = it.templateSetting,
                    orderList = it.orderList
                )

                // Stored under the resolved key, so guest and signed-in configs occupy separate
                // rows.
                val entity = ConfigEntity(
                    domainCode = resolveDomainCode(),
                    configData = config
                )

                // Game order is passed to analytics on every response, whether or not it gets
                // written.
                AnalyticsTracker.setGameOrder(entity.configData.order)

                // 該版已是最新版, 回傳0L
                return@flatMap if (cachedEntity?.toString() == entity.toString()) {
                    Observable.just(0L)
                } else {
                    // Only on the write path is the fresh server from the response put back, so
                    // the stored row carries the newest server value; the id from insertConfig is
                    // emitted.
                    entity.configData.server = it.server
                    configDao.insertConfig(entity).toObservable()
                }
            }
    }

    override fun saveNews(): Observable<List<Long>> {
        // API hall group skips the request and emits a single 0L.
        if (sharedSource.isApiHallGroup()) {
            return Observable.just(listOf(0L))
        }

        return homeApi.getNews(NewsRequest(AppConfig.markerToken))
            .flatMap {
                val newNews: MutableList<NewsEntity> = mutableListOf()
                // Each news id is markerToken followed by the contents, so token "ab" and contents
                // "hi" give "abhi"; a null messageData leaves the list empty, so old news is
                // deleted and nothing is inserted.
                it.messageData?.forEach { imgData ->
                    newNews.add(NewsEntity("${AppConfig.markerToken}${imgData.contents}",
                        AppConfig.markerToken, imgData.contents))
                }

                // 先清除掉舊資料才存入新資料
                newsDao.deleteNews(AppConfig.markerToken)

                // Emits the ids returned by insertNews.
                newsDao.insertNews(newNews).toObservable()
            }
    }
    override fun getDefaultDataImgList(): LiveData<List<DefaultDataImgEntity>> =
        defaultDataImgDao.getDefaultDataImgList()

    override fun getDefaultDataImgListDirectly(): List<DefaultDataImgEntity> =
        defaultDataImgDao.getDefaultDataImgListDirectly()

    override fun saveActivityLabels(): Observable<List<Long>> =
        homeApi.getLabelInfo(mapOf("domainCode" to AppConfig.markerToken))
            .flatMap { labelInfo ->
                val labels: MutableList<ActivityLabelEntity> = mutableListOf()
                // Ids are numbered from 1 in response order, so three labels get 1, 2 and 3, and
                // numbering restarts on every refresh; deleteAll before the insert keeps these ids
                // from meeting old rows.
                var count = 0
                labelInfo.forEach {
                    labels.add(ActivityLabelEntity(++count, it.gameKind, it.title, it.type, it.currency, it.startDate, it.endDate, it.blockHall))
                }

                // 先清除掉舊資料才存入新資料
                activityLabelDao.deleteAll()

                activityLabelDao.insertGameLabelInfo(labels.toList()).toObservable()
            }

    /**
     * Filtered by markerToken alone, without the guest suffix used for config and menus.
     */
    override fun getNewsList(): LiveData<List<NewsEntity>> = newsDao.getNews(AppConfig.markerToken)

    override fun saveBanners(): Observable<List<Long>> {
        // Session is read once when the method is called, not when the Observable is subscribed.
        val sessionInfo = userRepository.getCurrentSessionInfo()
        val userId = sessionInfo.userId
        val sid = sessionInfo.sid
        val lang = AppCtrlUtils.appCtrlGetLanguage()
        val domainCode = AppConfig.markerToken
        // Logs userId, lang and domainCode through WebViewPage before the request; the sid is not
        // part of the log text.
        WebViewPage.getInstance()
            .log("getBannerInfo", "userId: $userId, lang: $lang, domainCode: $domainCode")

        return homeApi.getBannerInfo(userId, sid, BannerRequest(lang, domainCode))
            .flatMap {
                it.rotate.forEach { rotate ->
                    WebViewPage.getInstance()
                        .log("BannerRotate[${rotate.title}]",
                            "path: ${rotate.path}, subGameId: ${rotate.subGameId}, openLink: {${rotate.openLink}}")
                }

                val banners: MutableList<BannerEntity> = mutableListOf()
                // Banner ids are list positions as text, "0", "1" and so on, and only the 640X225
                // image URLs for zh_tw, zh_cn and en are kept.
                it.rotate.forEachIndexed { index, bannerRotate ->
                    banners.add(BannerEntity("$index",
                        bannerRotate.title,
                        AppConfig.markerToken,
                        bannerRotate.subGameId,
                        bannerRotate.image.size640X225.zh_tw,
                        bannerRotate.image.size640X225.zh_cn,
                        bannerRotate.image.size640X225.`en`,
                        bannerRotate.openLink,
                        bannerRotate.path,
                        bannerRotate.openType,
                        bannerRotate.delay))
                }

                // The response's chg_passwd is passed as text to removePatternBinding before the
                // banner table is replaced.
                userRepository.removePatternBinding(it.chg_passwd.toString())

                // 先清除掉舊資料才存入新資料
                bannerDao.deleteAll()

                bannerDao.insertBanner(ArrayList(banners)).toObservable()
            }
    }

    override fun getBanners(): LiveData<List<BannerEntity>> = bannerDao.getBanner(AppConfig.markerToken)

    /**
     * Menu reads are synchronous and use the same resolved key that getCustomMenu writes with.
     */
    override fun getSideMenuList(): List<SideMenuEntity> {
        return configDao.getSideMenuDirectly(resolveDomainCode())
    }

    override fun getFooterMenuList(): List<FooterMenuEntity> {
        return configDao.getFooterMenuDirectly(resolveDomainCode())
    }

    override fun getMiddleMenuList(): List<MiddleMenuEntity> {
        return configDao.getMiddleMenuDirectly(resolveDomainCode())
    }

    /**
     * Reads the session on each call: when sid is "guest", markerToken "abc" becomes "abc_guest",
     * and any other sid uses markerToken as is.
     */
    private fun resolveDomainCode() =
        if (userRepository.getCurrentSessionInfo().sid == "guest") "${AppConfig.markerToken}_guest" else AppConfig.markerToken

    /**
     * Unlike the config reads, the caller's domainCode picks the row here.
     */
    override fun getLink(domainCode: String): LiveData<LinkEntity> = linkDao.getLink(domainCode)

    override fun saveEasyLink(request: NewsRequest): Observable<Long> {
        // API hall group emits 0L without calling the API.
        return if (sharedSource.isApiHallGroup()) {
            Observable.just(0L)
        } else {
            // Each emitted string becomes a LinkEntity under request.domainCode through
            // EasyLinkMapper, and the id returned by insertLink is emitted.
            homeApi.getEasyLink(request)
                .map(EasyLinkMapper(request))
                .flatMap { linkDao.insertLink(it).toObservable() }
        }
    }

    override fun getAwardAdv(): Observable<AwardAdvResponse> {
        // Uses the session's userId and sid with markerToken and the current language.
        val sessionInfo = userRepository.getCurrentSessionInfo()
        return homeApi.getAwardAdv(sessionInfo.userId, sessionInfo.sid, mapOf(
            "domainCode" to AppConfig.markerToken,
            "lang" to AppCtrlUtils.appCtrlGetLanguage()))
    }

    override fun getCustomMenu(): Observable<CustomMenuResponse> {
        val sessionInfo = userRepository.getCurrentSessionInfo()

        val params = mapOf(
            "domainCode" to AppConfig.markerToken,
            "lang" to AppCtrlUtils.appCtrlGetLanguage()
        )

        // Key computed once at call time, so all three menu tables are written under the same key
        // even if the session changes before the response arrives.
        val domainCode = resolveDomainCode()

        // For the API hall group a local response replaces the request, with empty footer and
        // middle menus and a single member-center side entry; it then goes through the same home
        // rule, mapping and storage as a server response.
        return (if (sharedSource.isApiHallGroup()) {
            Observable.just(
                CustomMenuResponse(
                    footerMenu = arrayListOf(),
                    middleMenu = arrayListOf(),
                    sideMenu = listOf(
                        CustomMenuResponse.SideMenu(
                            isCustom = "N",
                            item = "mcenter",
                            link = "/infe/mcenter/#/mobile",
                            title = context.getString(R.string.label_member)
                        )
                    ),
                    widthMode = CustomMenuResponse.WidthModeEnum.FULL.mode,
                    bgColor = "N"
                )
            )
        } else {
            homeApi.fetchCustomMenuInfo(sessionInfo.userId, sessionInfo.sid, params)
        })
            .flatMap { response ->
                val footerMenuEntityList = mutableListOf<FooterMenuEntity>()
                val middleMenuEntityList = mutableListOf<MiddleMenuEntity>()
                val sideMenuEntityList = mutableListOf<SideMenuEntity>()

                // 首頁必開設定
                val homeItem = response.footerMenu.firstOrNull {
                    it.item == MainTab.Home.key
                }
                // Same home rule as in insertConfigVersion, without the null check; in the hall
                // group case the empty footer has size 0, so one home entry is appended.
                if (homeItem == null) {
                    if (response.footerMenu.size < 5) {
                        response.footerMenu.add(
                            CustomMenuResponse.FooterMenu("",
                                "default",
                                "",
                                "N",
                                "home",
                                "/m/new/",
                                context.getString(R.string.label_home)))
                    } else {
                        response.footerMenu[0].also { menu ->
                            menu.iconPressUrl = ""
                            menu.iconType = "default"
                            menu.iconUrl = ""
                            menu.isCustom = "N"
                            menu.item = "home"
                            menu.link = "/m/new/"
                            menu.title = context.getString(R.string.label_home)
                        }
                    }
                }

                // The footer's item is copied into both item and mobileItem.
                response.footerMenu.forEach { footerMenu: CustomMenuResponse.FooterMenu ->
                    footerMenuEntityList.add(
                        FooterMenuEntity(
                            item = footerMenu.item,
                            domainCode = domainCode,
                            iconPressUrl = footerMenu.iconPressUrl,
                            iconType = footerMenu.iconType,
                            iconUrl = footerMenu.iconUrl,
                            isCustom = footerMenu.isCustom,
                            mobileItem = footerMenu.item,
                            link = footerMenu.link,
                            title = footerMenu.title)
                    )
                }
                // Middle entries map one to one, with item again copied into mobileItem.
                response.middleMenu.forEach { middleMenu: CustomMenuResponse.MiddleMenu ->
                    middleMenuEntityList.add(
                        MiddleMenuEntity(
                            item = middleMenu.item,
                            domainCode = domainCode,
                            isCustom = middleMenu.isCustom,
                            mobileItem = middleMenu.item,
                            link = middleMenu.link,
                            title = middleMenu.title)
                    )
                }
                // Each side entry's item doubles as its id.
                response.sideMenu.forEach { sideMenu: CustomMenuResponse.SideMenu ->
                    sideMenuEntityList.add(
                        SideMenuEntity(
                            id = sideMenu.item,
                            domainCode = domainCode,
                            isCustom = sideMenu.isCustom,
                            item = sideMenu.item,
                            link = sideMenu.link,
                            title = sideMenu.title)
                    )
                }

                // 手機自動換邊邏輯
                if (response.canSwitchHand.flag() && ("v6" == "v5" || "v6" == "v6")) {
                    // When canSwitchHand is set, an extra side entry is appended after the
                    // server's entries, with markerToken as id and the switch-hand shortcut key as
                    // item.
                    sideMenuEntityList.add(
                        SideMenuEntity(
                            AppConfig.markerToken,
                            domainCode,
                            "N",
                            ShortcutKey.SwitchHand.key,
                            "",
                            context.getString(R.string.switch_hand))
                    )
                }

                // Each table is cleared and then refilled in this order; the delete calls take no
                // key, and the inserts use the lists built above.
                configDao.deleteAllMiddleMenuInfo()
                configDao.insertMiddleMenu(middleMenuEntityList)
                configDao.deleteAllFooterMenuInfo()
                configDao.insertFooterMenu(footerMenuEntityList)
                configDao.deleteAllSideMenuInfo()
                configDao.insertSideMenu(sideMenuEntityList)

                // Emits the response, including any home entry added to its footer above.
                return@flatMap Observable.just(response)
            }
    }

    override fun getVipCountdown(): Single<VipCountdownResponse> {
        // Uses the session's userId and sid taken at call time.
        val sessionInfo = userRepository.getCurrentSessionInfo()
        return homeApi.getVipCountdown(sessionInfo.userId, sessionInfo.sid)
    }
}
