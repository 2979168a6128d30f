/*
 * Opens the app's Room database and exposes its DAOs through one-line accessors. appDatabase has
 * to run first: it builds on context.applicationContext, so passing an Activity context does not
 * keep that Activity alive, and it adds no migration or fallback, so Room opens an existing file
 * only when its schema version matches AppDatabase's. Its result is then passed to the accessors,
 * each forwarding to the AppDatabase method of the same name. The object holds no state, and each
 * appDatabase call builds a new AppDatabase, so keeping a single one is up to the caller.
 */
package app.di.provider

import android.content.Context

import androidx.room.Room

import bbin.mobile.data.source.local.AppDatabase
import bbin.mobile.data.source.local.activity.ActivityDao
import bbin.mobile.data.source.local.activity.BBActivityDao
import bbin.mobile.data.source.local.activity.PreActivityDao
import bbin.mobile.data.source.local.balance.BalanceDao
import bbin.mobile.data.source.local.banner.BannerDao
import bbin.mobile.data.source.local.basic.MemberDao
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryDao
import bbin.mobile.data.source.local.casinosort.CasinoOrderDao
import bbin.mobile.data.source.local.config.ConfigDao
import bbin.mobile.data.source.local.defaultData.DefaultDataImgDao
import bbin.mobile.data.source.local.deposit.DepositDao
import bbin.mobile.data.source.local.domain.DomainDao
import bbin.mobile.data.source.local.gameLabelInfo.ActicityLabelDao
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingDao
import bbin.mobile.data.source.local.independent.IndependentDao
import bbin.mobile.data.source.local.link.LinkDao
import bbin.mobile.data.source.local.lobby.ProductListDao
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao
import bbin.mobile.data.source.local.login.UserLoginDao
import bbin.mobile.data.source.local.message.UserNewsAndMessageDao
import bbin.mobile.data.source.local.news.NewsDao
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedDao
import bbin.mobile.data.source.local.recommend.RecommendDao
import bbin.mobile.data.source.local.register.RegisterDao

/**
 * Hand-written stand-in for the database module: builds the one AppDatabase of the process and
 * hands out its DAOs (the *DaoProvider classes call the DAO methods below).
 */
object DatabaseDaoFactory {

    /**
     * File name Room gives the database under the app's databases directory; changing it makes the
     * app open a new, empty database and leaves the old file in place.
     */
    const val DATABASE_NAME: String = "app_database"

    /**
     * Built once per application by ProviderLocator. Main-thread queries are allowed because the
     * *Directly DAO reads (e.g. getCachedConfig, getDefaultDataDirectly) run on the caller's
     * thread.
     */
    fun appDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .build()

    /**
     * None of the accessors caches or wraps the DAO: the result is whatever the given AppDatabase
     * returns, so it works against that database only.
     */
    fun activityDao(db: AppDatabase): ActivityDao = db.activityDao()

    fun bbActivityDao(db: AppDatabase): BBActivityDao = db.bbActivityDao()

    fun preActivityDao(db: AppDatabase): PreActivityDao = db.preActivityDao()

    fun balanceDao(db: AppDatabase): BalanceDao = db.balanceDao()

    fun bannerDao(db: AppDatabase): BannerDao = db.bannerDao()

    fun memberDao(db: AppDatabase): MemberDao = db.memberDao()

    fun casinoCategoryDao(db: AppDatabase): CasinoCategoryDao = db.casinoCategoryDao()

    fun casinoOrderDao(db: AppDatabase): CasinoOrderDao = db.casinoOrderDao()

    fun configDao(db: AppDatabase): ConfigDao = db.configDao()

    fun defaultDataImgDao(db: AppDatabase): DefaultDataImgDao = db.defaultDataImgDao()

    fun depositDao(db: AppDatabase): DepositDao = db.depositDao()

    fun domainDao(db: AppDatabase): DomainDao = db.domainDao()

    fun acticityLabelDao(db: AppDatabase): ActicityLabelDao = db.acticityLabelDao()

    fun gameNameMappingDao(db: AppDatabase): GameNameMappingDao = db.gameNameMappingDao()

    fun independentDao(db: AppDatabase): IndependentDao = db.independentDao()

    fun linkDao(db: AppDatabase): LinkDao = db.linkDao()

    fun productListDao(db: AppDatabase): ProductListDao = db.productListDao()

    fun lobbyTypeDao(db: AppDatabase): LobbyTypeDao = db.lobbyTypeDao()

    fun userLoginDao(db: AppDatabase): UserLoginDao = db.userLoginDao()

    fun userNewsAndMessageDao(db: AppDatabase): UserNewsAndMessageDao = db.userNewsAndMessageDao()

    fun newsDao(db: AppDatabase): NewsDao = db.newsDao()

    fun payCompanyUserDataDao(db: AppDatabase): PayCompanyUserDataDao = db.payCompanyUserDataDao()

    fun recentlyPlayedDao(db: AppDatabase): RecentlyPlayedDao = db.recentlyPlayedDao()

    fun recommendDao(db: AppDatabase): RecommendDao = db.recommendDao()

    fun registerDao(db: AppDatabase): RegisterDao = db.registerDao()
}
