/*
 * Declares the app's Room schema. The entities in the annotation are its tables, and Converters
 * maps field types that Room cannot store as columns. Each abstract accessor hands out the DAO
 * through which callers read and write those tables. All tables and DAOs share this one database
 * and its single schema version.
 */
package bbin.mobile.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import bbin.mobile.data.source.local.activity.ActivityDao
import bbin.mobile.data.source.local.activity.ActivityEntity
import bbin.mobile.data.source.local.activity.BBActivityDao
import bbin.mobile.data.source.local.activity.BBActivityEntity
import bbin.mobile.data.source.local.activity.PreActivityDao
import bbin.mobile.data.source.local.activity.PreActivityEntity
import bbin.mobile.data.source.local.balance.BalanceDao
import bbin.mobile.data.source.local.balance.BalanceEntity
import bbin.mobile.data.source.local.banner.BannerDao
import bbin.mobile.data.source.local.banner.BannerEntity
import bbin.mobile.data.source.local.basic.CommonInfoEntity
import bbin.mobile.data.source.local.basic.MailEntity
import bbin.mobile.data.source.local.basic.MemberDao
import bbin.mobile.data.source.local.basic.MemberEntity
import bbin.mobile.data.source.local.basic.MemberUrlEntity
import bbin.mobile.data.source.local.basic.PushSwitchEntity
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryDao
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.data.source.local.casinosort.CasinoOrderDao
import bbin.mobile.data.source.local.casinosort.CasinoOrderEntity
import bbin.mobile.data.source.local.config.ConfigDao
import bbin.mobile.data.source.local.config.ConfigEntity
import bbin.mobile.data.source.local.config.FooterMenuEntity
import bbin.mobile.data.source.local.config.MiddleMenuEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgDao
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.deposit.DepositDao
import bbin.mobile.data.source.local.deposit.TransferListEntity
import bbin.mobile.data.source.local.domain.DomainDao
import bbin.mobile.data.source.local.domain.DomainEntity
import bbin.mobile.data.source.local.example.entity.RepositoryEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActicityLabelDao
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingDao
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingEntity
import bbin.mobile.data.source.local.independent.IndependentDao
import bbin.mobile.data.source.local.independent.IndependentEntity
import bbin.mobile.data.source.local.link.LinkDao
import bbin.mobile.data.source.local.link.LinkEntity
import bbin.mobile.data.source.local.lobby.ProductListDao
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao
import bbin.mobile.data.source.local.lobbyType.LobbyTypeEntity
import bbin.mobile.data.source.local.login.UserLoginDao
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.data.source.local.message.UserMsgEntity
import bbin.mobile.data.source.local.message.UserNewsAndMessageDao
import bbin.mobile.data.source.local.message.UserNewsEntity
import bbin.mobile.data.source.local.news.NewsDao
import bbin.mobile.data.source.local.news.NewsEntity
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataEntity
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedDao
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity
import bbin.mobile.data.source.local.recommend.RecommendDao
import bbin.mobile.data.source.local.recommend.RecommendEntity
import bbin.mobile.data.source.local.register.RegisterDao
import bbin.mobile.data.source.local.register.RegisterEntity

/**
 * The app's one Room database. No annotation processor runs here: AppDatabase_Impl beside this
 * file is written by hand in the form Room generates, and Room.databaseBuilder finds it by name.
 * Its table list must follow the entities below.
 */
@Database(
    entities = [
        BalanceEntity::class,
        BannerEntity::class,
        MemberEntity::class,
        CommonInfoEntity::class,
        MemberUrlEntity::class,
        PushSwitchEntity::class,
        MailEntity::class,
        TransferListEntity::class,
        DomainEntity::class,
        ActivityLabelEntity::class,
        GameNameMappingEntity::class,
        LobbyTypeEntity::class,
        UserLoginEntity::class,
        UserMsgEntity::class,
        UserNewsEntity::class,
        NewsEntity::class,
        PayCompanyUserDataEntity::class,
        RecentlyPlayedEntity::class,
        RepositoryEntity::class,
        ConfigEntity::class,
        SideMenuEntity::class,
        FooterMenuEntity::class,
        MiddleMenuEntity::class,
        DefaultDataImgEntity::class,
        LinkEntity::class,
        RegisterEntity::class,
        ActivityEntity::class,
        BBActivityEntity::class,
        PreActivityEntity::class,
        CasinoCategoryEntity::class,
        CasinoOrderEntity::class,
        IndependentEntity::class,
        ProductListEntity::class,
        RecommendEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Converters applies to every entity and DAO of this database. The schema above is version 1 with
 * no exported schema file, so changing any entity's columns on installed apps needs the version
 * raised and a migration, as Room requires.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each accessor needs a matching override in AppDatabase_Impl, which extends this class; an
     * accessor added here without one leaves that subclass abstract and the build fails.
     */
    abstract fun balanceDao(): BalanceDao

    abstract fun bannerDao(): BannerDao

    /**
     * MemberDao shares the basic package with MemberEntity, CommonInfoEntity, MemberUrlEntity,
     * PushSwitchEntity and MailEntity, none of which has an accessor of its own here.
     */
    abstract fun memberDao(): MemberDao

    /**
     * No DepositEntity is listed; DepositDao shares the deposit package with TransferListEntity,
     * the only entity imported from there.
     */
    abstract fun depositDao(): DepositDao

    abstract fun domainDao(): DomainDao

    /**
     * ActicityLabelDao shares the gameLabelInfo package with ActivityLabelEntity; renaming this
     * accessor means renaming its override in AppDatabase_Impl as well.
     */
    abstract fun acticityLabelDao(): ActicityLabelDao

    abstract fun gameNameMappingDao(): GameNameMappingDao

    abstract fun lobbyTypeDao(): LobbyTypeDao

    abstract fun userLoginDao(): UserLoginDao

    /**
     * UserNewsAndMessageDao shares the message package with UserMsgEntity and UserNewsEntity, the
     * same types that UserMsgResponse and NewsResponse deliver from the API.
     */
    abstract fun userNewsAndMessageDao(): UserNewsAndMessageDao

    /**
     * NewsDao belongs to the news package and NewsEntity, separate from the UserNewsEntity of the
     * message package.
     */
    abstract fun newsDao(): NewsDao

    abstract fun payCompanyUserDataDao(): PayCompanyUserDataDao

    abstract fun recentlyPlayedDao(): RecentlyPlayedDao

    /**
     * ConfigDao shares the config package with ConfigEntity, SideMenuEntity, FooterMenuEntity and
     * MiddleMenuEntity; none of the menu entities has an accessor of its own.
     */
    abstract fun configDao(): ConfigDao

    abstract fun defaultDataImgDao(): DefaultDataImgDao

    abstract fun linkDao(): LinkDao

    abstract fun registerDao(): RegisterDao

    /**
     * ActivityDao, BBActivityDao and PreActivityDao each share the activity package with the
     * entity of the matching name, which gives three separate tables.
     */
    abstract fun activityDao(): ActivityDao

    abstract fun bbActivityDao(): BBActivityDao

    abstract fun preActivityDao(): PreActivityDao

    abstract fun casinoCategoryDao(): CasinoCategoryDao

    abstract fun casinoOrderDao(): CasinoOrderDao

    abstract fun independentDao(): IndependentDao

    abstract fun productListDao(): ProductListDao

    /**
     * RepositoryEntity, from the example package, is a table of this schema with no accessor named
     * for it.
     */
    abstract fun recommendDao(): RecommendDao
}
