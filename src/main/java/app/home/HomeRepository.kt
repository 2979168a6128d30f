package app.home

import androidx.lifecycle.LiveData
import bbin.mobile.data.api.home.AwardAdvResponse
import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.api.home.NoticeResponse
import bbin.mobile.data.api.home.VipCountdownResponse
import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.data.api.login.password.IgnorePwdChgRequest
import bbin.mobile.data.api.login.password.IgnorePwdChgResponse
import bbin.mobile.data.source.local.banner.BannerEntity
import bbin.mobile.data.source.local.config.ConfigEntity
import bbin.mobile.data.source.local.config.FooterMenuEntity
import bbin.mobile.data.source.local.config.MiddleMenuEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.data.source.local.link.LinkEntity
import bbin.mobile.data.source.local.news.NewsEntity
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Home screen data; Single and Observable members do one-shot work, LiveData members are observed,
 * and plain return types are read synchronously.
 */
interface HomeRepository {

    // region: Config data
    fun fetchConfig(params: String): Single<ConfigEntity>
    /**
     * Takes the same params string as fetchConfig but exposes the config as LiveData.
     */
    fun getConfig(params: String): LiveData<ConfigEntity>
    /**
     * Returns synchronously and the type is non-null, so implementations must supply a config even
     * before fetchConfig has run.
     */
    fun getCachedConfig(): ConfigEntity
    fun insertConfigVersion(version: String): Observable<Long>


    // endregion

    // region: Banner data
    fun saveBanners(): Observable<List<Long>>
    fun getBanners(): LiveData<List<BannerEntity>>

    // endregion

    // region: News data
    fun saveActivityLabels(): Observable<List<Long>>
    fun saveEasyLink(newsList: NewsRequest): Observable<Long>
    fun getNewsList(): LiveData<List<NewsEntity>>

    // endregion

    // region: Upgrade data
    fun getNotice(): Single<NoticeResponse>

    // endregion


    // region: Side menu data
    fun getSideMenuList(): List<SideMenuEntity>

    // endregion

    // region: Middle menu data
    fun getMiddleMenuList(): List<MiddleMenuEntity>

    // endregion

    // region: Footer menu data
    fun getFooterMenuList(): List<FooterMenuEntity>

    // endregion

    // region: Link data
    fun getLink(site_code: String): LiveData<LinkEntity>

    // endregion

    // region: Default data img
    fun saveNews(): Observable<List<Long>>
    fun getDefaultDataImgList(): LiveData<List<DefaultDataImgEntity>>
    /**
     * Same entities as getDefaultDataImgList, returned as a plain list instead of LiveData.
     */
    fun getDefaultDataImgListDirectly(): List<DefaultDataImgEntity>

    //endregion

    // region: Activity Label data
    fun getActivityLabels(): LiveData<List<ActivityLabelEntity>>

    //endregion

    // region: Award Advance Data
    fun getAwardAdv(): Observable<AwardAdvResponse>

    //endregion

    // region: Vip Countdown Data
    fun getVipCountdown(): Single<VipCountdownResponse>

    //endregion

    // region: Ignore Password Change
    fun ignorePwdChange(request: IgnorePwdChgRequest): Observable<IgnorePwdChgResponse>

    fun getCustomMenu(): Observable<CustomMenuResponse>
}
