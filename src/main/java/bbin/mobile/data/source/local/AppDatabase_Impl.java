/*
 * Builds and checks the SQLite schema behind AppDatabase and hands out its DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate whose createAllTables, dropAllTables and onValidateSchema all
 * work from the same 34 table definitions. The same table names feed createInvalidationTracker and
 * clearAllTables, so a table added in one place must be added in each of them. onOpen stores the
 * opened connection in mDatabase and starts the invalidation tracker before builder callbacks run.
 * Each DAO getter builds its _Impl on first call under a lock on this instance and caches it in a
 * volatile field, so all callers of one database object share a single DAO of each kind.
 */
package bbin.mobile.data.source.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import bbin.mobile.data.source.local.activity.ActivityDao;
import bbin.mobile.data.source.local.activity.ActivityDao_Impl;
import bbin.mobile.data.source.local.activity.BBActivityDao;
import bbin.mobile.data.source.local.activity.BBActivityDao_Impl;
import bbin.mobile.data.source.local.activity.PreActivityDao;
import bbin.mobile.data.source.local.activity.PreActivityDao_Impl;
import bbin.mobile.data.source.local.balance.BalanceDao;
import bbin.mobile.data.source.local.balance.BalanceDao_Impl;
import bbin.mobile.data.source.local.banner.BannerDao;
import bbin.mobile.data.source.local.banner.BannerDao_Impl;
import bbin.mobile.data.source.local.basic.MemberDao;
import bbin.mobile.data.source.local.basic.MemberDao_Impl;
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryDao;
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryDao_Impl;
import bbin.mobile.data.source.local.casinosort.CasinoOrderDao;
import bbin.mobile.data.source.local.casinosort.CasinoOrderDao_Impl;
import bbin.mobile.data.source.local.config.ConfigDao;
import bbin.mobile.data.source.local.config.ConfigDao_Impl;
import bbin.mobile.data.source.local.defaultData.DefaultDataImgDao;
import bbin.mobile.data.source.local.defaultData.DefaultDataImgDao_Impl;
import bbin.mobile.data.source.local.deposit.DepositDao;
import bbin.mobile.data.source.local.deposit.DepositDao_Impl;
import bbin.mobile.data.source.local.domain.DomainDao;
import bbin.mobile.data.source.local.domain.DomainDao_Impl;
import bbin.mobile.data.source.local.gameLabelInfo.ActicityLabelDao;
import bbin.mobile.data.source.local.gameLabelInfo.ActicityLabelDao_Impl;
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingDao;
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingDao_Impl;
import bbin.mobile.data.source.local.independent.IndependentDao;
import bbin.mobile.data.source.local.independent.IndependentDao_Impl;
import bbin.mobile.data.source.local.link.LinkDao;
import bbin.mobile.data.source.local.link.LinkDao_Impl;
import bbin.mobile.data.source.local.lobby.ProductListDao;
import bbin.mobile.data.source.local.lobby.ProductListDao_Impl;
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao;
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao_Impl;
import bbin.mobile.data.source.local.login.UserLoginDao;
import bbin.mobile.data.source.local.login.UserLoginDao_Impl;
import bbin.mobile.data.source.local.message.UserNewsAndMessageDao;
import bbin.mobile.data.source.local.message.UserNewsAndMessageDao_Impl;
import bbin.mobile.data.source.local.news.NewsDao;
import bbin.mobile.data.source.local.news.NewsDao_Impl;
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao;
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao_Impl;
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedDao;
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedDao_Impl;
import bbin.mobile.data.source.local.recommend.RecommendDao;
import bbin.mobile.data.source.local.recommend.RecommendDao_Impl;
import bbin.mobile.data.source.local.register.RegisterDao;
import bbin.mobile.data.source.local.register.RegisterDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, written by hand in the form Room generates (no annotation
 * processor runs in this build). Room.databaseBuilder finds it by name, AppDatabase + "_Impl". The
 * CREATE TABLE statements follow the entities listed on AppDatabase and the column lists of the
 * DAO _Impl classes; change them together. Type-converted columns (Converters) are TEXT.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Stays null until balanceDao first runs. It is volatile so that a thread which reads it as
  // non-null outside the lock also sees a fully constructed BalanceDao_Impl, and not a
  // half-published object.
  private volatile BalanceDao _balanceDao;

  // Cache for bannerDao. It is written at most once, inside the lock on this, and is read without
  // the lock after that.
  private volatile BannerDao _bannerDao;

  // Cache for memberDao. It stays null until the first call and then holds the single
  // MemberDao_Impl for this database.
  private volatile MemberDao _memberDao;

  // Cache for depositDao, set once by the double-checked getter.
  private volatile DepositDao _depositDao;

  // Cache for domainDao, set once by the double-checked getter.
  private volatile DomainDao _domainDao;

  // Cache for acticityLabelDao. The field keeps the interface's spelling, because the getter and
  // the _Impl class name it that way.
  private volatile ActicityLabelDao _acticityLabelDao;

  // Cache for gameNameMappingDao, set once by the double-checked getter.
  private volatile GameNameMappingDao _gameNameMappingDao;

  // Cache for lobbyTypeDao, set once by the double-checked getter.
  private volatile LobbyTypeDao _lobbyTypeDao;

  // Cache for userLoginDao, set once by the double-checked getter.
  private volatile UserLoginDao _userLoginDao;

  // Cache for userNewsAndMessageDao. One DAO object serves callers of both names.
  private volatile UserNewsAndMessageDao _userNewsAndMessageDao;

  // Cache for newsDao, set once by the double-checked getter.
  private volatile NewsDao _newsDao;

  // Cache for payCompanyUserDataDao, set once by the double-checked getter.
  private volatile PayCompanyUserDataDao _payCompanyUserDataDao;

  // Cache for recentlyPlayedDao, set once by the double-checked getter.
  private volatile RecentlyPlayedDao _recentlyPlayedDao;

  // Cache for configDao, set once by the double-checked getter.
  private volatile ConfigDao _configDao;

  // Cache for defaultDataImgDao, set once by the double-checked getter.
  private volatile DefaultDataImgDao _defaultDataImgDao;

  // Cache for linkDao, set once by the double-checked getter.
  private volatile LinkDao _linkDao;

  // Cache for registerDao, set once by the double-checked getter.
  private volatile RegisterDao _registerDao;

  // Cache for activityDao, set once by the double-checked getter.
  private volatile ActivityDao _activityDao;

  // Cache for bbActivityDao. It is separate from _activityDao and holds its own
  // BBActivityDao_Impl.
  private volatile BBActivityDao _bbActivityDao;

  // Cache for preActivityDao, set once by the double-checked getter.
  private volatile PreActivityDao _preActivityDao;

  // Cache for casinoCategoryDao, set once by the double-checked getter.
  private volatile CasinoCategoryDao _casinoCategoryDao;

  // Cache for casinoOrderDao, set once by the double-checked getter.
  private volatile CasinoOrderDao _casinoOrderDao;

  // Cache for independentDao, set once by the double-checked getter.
  private volatile IndependentDao _independentDao;

  // Cache for productListDao, set once by the double-checked getter.
  private volatile ProductListDao _productListDao;

  // Cache for recommendDao. It is the last of the 25 lazily filled DAO fields, one for each getter
  // below.
  private volatile RecommendDao _recommendDao;

  // RoomDatabase calls this once while it initialises from the builder's DatabaseConfiguration.
  // The returned helper opens the file lazily: none of the delegate callbacks below run until the
  // first readable or writable database is requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The two strings after the delegate are the identity
    // hash and the legacy hash that RoomOpenHelper compares with room_master_table on open. Any
    // schema edit that keeps these strings unchanged leaves old files looking valid to the hash
    // check, and onValidateSchema is the check that catches the drift.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs on a new, empty database, and again after dropAllTables during a destructive
      // fallback. IF NOT EXISTS lets the statements run on a file where some tables already exist
      // without failing.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One row per uid text. userID is an ordinary required INTEGER, not part of the key. The
        // three localized gameTypeName columns are the only nullable ones, which the validator
        // mirrors with notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BalanceEntity` (`uid` TEXT NOT NULL, `userID` INTEGER NOT NULL, `balance` TEXT NOT NULL, `gameKind` TEXT NOT NULL, `gameTypeName` TEXT NOT NULL, `gameTypeNameCN` TEXT, `gameTypeNameEN` TEXT, `gameTypeNameTW` TEXT, `maintain` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // `index` is back-quoted because INDEX is an SQL keyword. It is the text primary key. Of
        // the 11 columns, only index, title and subGameId are NOT NULL; the other eight accept
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BannerEntity` (`index` TEXT NOT NULL, `title` TEXT NOT NULL, `domainCode` TEXT, `subGameId` TEXT NOT NULL, `imgUrlTw` TEXT, `imgUrlCn` TEXT, `imgUrlUs` TEXT, `openLink` TEXT, `path` TEXT, `openType` TEXT, `delay` TEXT, PRIMARY KEY(`index`))");
        // One row per account. basicData is a single required TEXT value holding that member's
        // data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `member_entity` (`account` TEXT NOT NULL, `basicData` TEXT NOT NULL, PRIMARY KEY(`account`))");
        // Keyed by the integer userId, so each user has at most one dataCommonInfo row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `common_info_entity` (`userId` INTEGER NOT NULL, `dataCommonInfo` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // Keyed by webkey, so a second url for the same webkey cannot sit beside the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `member_url_entity` (`webkey` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`webkey`))");
        // One row per userID, holding three required TEXT switch values: swMain, swAccount and
        // swOffer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PushSwitchEntity` (`userID` INTEGER NOT NULL, `swMain` TEXT NOT NULL, `swAccount` TEXT NOT NULL, `swOffer` TEXT NOT NULL, PRIMARY KEY(`userID`))");
        // One row per userId. maintain and dateTime are the only nullable columns. emailStatus is
        // stored as INTEGER while the time fields are TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mail_entity` (`userId` INTEGER NOT NULL, `message` TEXT NOT NULL, `status` TEXT NOT NULL, `timeNow` TEXT NOT NULL, `maintain` TEXT, `emailAddress` TEXT NOT NULL, `emailStatus` INTEGER NOT NULL, `unfreezeTime` TEXT NOT NULL, `dateTime` TEXT, PRIMARY KEY(`userId`))");
        // One transferData TEXT blob per userID.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_list_entity` (`userID` INTEGER NOT NULL, `transferData` TEXT NOT NULL, PRIMARY KEY(`userID`))");
        // The primary key is domain, not domainCode. Several domains can therefore share one
        // domainCode, but each domain string appears once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `domain_entity` (`domainCode` TEXT NOT NULL, `domain` TEXT NOT NULL, PRIMARY KEY(`domain`))");
        // Keyed by the integer labelId. All seven other columns, dates included, are nullable
        // TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityLabelEntity` (`labelId` INTEGER NOT NULL, `gameKind` TEXT, `title` TEXT, `type` TEXT, `currency` TEXT, `startDate` TEXT, `endDate` TEXT, `blockHall` TEXT, PRIMARY KEY(`labelId`))");
        // Keyed by gameKind. The four name columns may be NULL, but supportTesting is a required
        // INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GameNameMappingEntity` (`gameKind` TEXT NOT NULL, `nameTw` TEXT, `nameEn` TEXT, `nameCn` TEXT, `nameAbb` TEXT, `supportTesting` INTEGER NOT NULL, PRIMARY KEY(`gameKind`))");
        // One lobby type per userID, both stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lobby_type_entity` (`userID` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`userID`))");
        // One row per userId. domain is an INTEGER while domainCode is TEXT. cancelAskPattern is
        // the only nullable column; every other flag is a required INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_login_entity` (`userId` INTEGER NOT NULL, `userName` TEXT NOT NULL, `domain` INTEGER NOT NULL, `state` TEXT NOT NULL, `hasPattern` INTEGER NOT NULL, `isPing` INTEGER NOT NULL, `cancelAskPattern` INTEGER, `usePattern` INTEGER NOT NULL, `domainCode` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // The key is msgId, not userId, so one user can own many messages. A msgId reused for
        // another user would meet the same key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_msg` (`isSelected` INTEGER NOT NULL, `msgId` INTEGER NOT NULL, `msgType` TEXT NOT NULL, `userId` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `subject` TEXT NOT NULL, `content` TEXT NOT NULL, `readStatus` TEXT NOT NULL, `dataSource` TEXT NOT NULL, `canReply` TEXT NOT NULL, PRIMARY KEY(`msgId`))");
        // The key is createTime, so two news rows with the same createTime cannot both be stored,
        // even when their userId differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_news_entity` (`createTime` TEXT NOT NULL, `userId` INTEGER NOT NULL, `isLatest` INTEGER NOT NULL, `isHistory` INTEGER NOT NULL, `contents` TEXT NOT NULL, PRIMARY KEY(`createTime`))");
        // Keyed by tag. domainCode and contents are both required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsEntity` (`tag` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `contents` TEXT NOT NULL, PRIMARY KEY(`tag`))");
        // One listRecentBank TEXT value per userID.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PayCompanyUserDataEntity` (`userID` INTEGER NOT NULL, `listRecentBank` TEXT NOT NULL, PRIMARY KEY(`userID`))");
        // The key is gameTag alone. userId is not part of it, so the same gameTag recorded for two
        // users maps to one row. timestamp is an INTEGER; every other column is required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recently_played_entity` (`gameTag` TEXT NOT NULL, `userId` INTEGER NOT NULL, `gameKind` TEXT NOT NULL, `gameType` TEXT NOT NULL, `externalID` TEXT NOT NULL, `appName` TEXT NOT NULL, `gameHall` TEXT NOT NULL, `gameStatus` TEXT NOT NULL, `iconPathUrl` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`gameTag`))");
        // Keyed by the integer id, with required name and owner. It is checked against
        // RepositoryEntity in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `repository` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `owner` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One configData TEXT per domainCode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigEntity` (`domainCode` TEXT NOT NULL, `configData` TEXT NOT NULL, PRIMARY KEY(`domainCode`))");
        // Composite key (item, domainCode): an item can appear once for each domainCode. id is an
        // ordinary required column here, not the key, as its validator position of 0 confirms.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SideMenuEntity` (`id` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `isCustom` TEXT NOT NULL, `item` TEXT NOT NULL, `link` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`item`, `domainCode`))");
        // Same (item, domainCode) key as SideMenuEntity. All nine columns are required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FooterMenuEntity` (`item` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `iconPressUrl` TEXT NOT NULL, `iconType` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `isCustom` TEXT NOT NULL, `mobileItem` TEXT NOT NULL, `link` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`item`, `domainCode`))");
        // Same (item, domainCode) key as the other menu tables, with six required TEXT columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MiddleMenuEntity` (`item` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `isCustom` TEXT NOT NULL, `mobileItem` TEXT NOT NULL, `link` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`item`, `domainCode`))");
        // Keyed by mainKey. imgIndex is a required INTEGER. img_URL keeps its underscore and is
        // the only nullable column; the validator must spell it the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DefaultDataImgEntity` (`mainKey` TEXT NOT NULL, `gameKind` TEXT NOT NULL, `imgIndex` INTEGER NOT NULL, `img_URL` TEXT, PRIMARY KEY(`mainKey`))");
        // One link per domainCode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LinkEntity` (`domainCode` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`domainCode`))");
        // One resp TEXT per domainCode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RegisterEntity` (`domainCode` TEXT NOT NULL, `resp` TEXT NOT NULL, PRIMARY KEY(`domainCode`))");
        // Keyed by the text id. gameKind and data are both required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityEntity` (`id` TEXT NOT NULL, `gameKind` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // A text id key and one required data column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BBActivityEntity` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Unlike ActivityEntity, the id here is an INTEGER. remind is the only other required
        // column; name, gameKind, image and the times may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PreActivityEntity` (`id` INTEGER NOT NULL, `name` TEXT, `gameKind` TEXT, `image` TEXT, `startTime` TEXT, `endTime` TEXT, `remind` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by tag across 13 columns. isTitle is the only INTEGER, and all 13 columns are NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CasinoCategoryEntity` (`tag` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `type` TEXT NOT NULL, `sort` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `gameKind` TEXT NOT NULL, `gameType` TEXT NOT NULL, `externalID` TEXT NOT NULL, `appName` TEXT NOT NULL, `gameHall` TEXT NOT NULL, `gameStatus` TEXT NOT NULL, `iconPathUrl` TEXT NOT NULL, `isTitle` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        // The key is uid, while id is a plain required TEXT column. games and sort are nullable;
        // num is a required INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CasinoOrderEntity` (`uid` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `gameKind` TEXT NOT NULL, `id` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `games` TEXT, `sort` TEXT, `num` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Keyed by gameKind, so each gameKind maps to at most one domain.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IndependentEntity` (`domain` TEXT NOT NULL, `gameKind` TEXT NOT NULL, PRIMARY KEY(`gameKind`))");
        // Keyed by gameTag. All 10 columns are required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductListEntity` (`gameTag` TEXT NOT NULL, `productType` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `gameKind` TEXT NOT NULL, `gameType` TEXT NOT NULL, `externalID` TEXT NOT NULL, `appName` TEXT NOT NULL, `gameHall` TEXT NOT NULL, `gameStatus` TEXT NOT NULL, `iconPathUrl` TEXT NOT NULL, PRIMARY KEY(`gameTag`))");
        // Four-column key in the order category, domainCode, gameKind, gameType. The validator
        // gives these primary-key positions 1 through 4 in the same order, so reordering the key
        // here without changing those positions fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendEntity` (`category` TEXT NOT NULL, `domainCode` TEXT NOT NULL, `appName` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `gameKind` TEXT NOT NULL, `gameCode` TEXT NOT NULL, `gId` TEXT NOT NULL, `gameType` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `gameStatus` TEXT NOT NULL, PRIMARY KEY(`category`, `domainCode`, `gameKind`, `gameType`))");
        // The bookkeeping table that RoomOpenHelper reads the identity hash from on later opens.
        // It is not an entity, so the drop, tracker and clear lists leave it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under that id. The stored hash must equal the
        // identity hash passed to RoomOpenHelper; otherwise Room refuses to open the file on the
        // next launch with an IllegalStateException about data integrity.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8c5ee9b4783f2ed55c91b67f4ff03bf')");
      }

      // Used when Room falls back to destructive migration. It drops all 34 entity tables, but
      // room_master_table is not on the list, and createAllTables then rebuilds the tables. Data
      // in the dropped tables is lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `BalanceEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BannerEntity`");
        db.execSQL("DROP TABLE IF EXISTS `member_entity`");
        db.execSQL("DROP TABLE IF EXISTS `common_info_entity`");
        db.execSQL("DROP TABLE IF EXISTS `member_url_entity`");
        db.execSQL("DROP TABLE IF EXISTS `PushSwitchEntity`");
        db.execSQL("DROP TABLE IF EXISTS `mail_entity`");
        db.execSQL("DROP TABLE IF EXISTS `transfer_list_entity`");
        db.execSQL("DROP TABLE IF EXISTS `domain_entity`");
        db.execSQL("DROP TABLE IF EXISTS `ActivityLabelEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GameNameMappingEntity`");
        db.execSQL("DROP TABLE IF EXISTS `lobby_type_entity`");
        db.execSQL("DROP TABLE IF EXISTS `user_login_entity`");
        db.execSQL("DROP TABLE IF EXISTS `user_msg`");
        db.execSQL("DROP TABLE IF EXISTS `user_news_entity`");
        db.execSQL("DROP TABLE IF EXISTS `NewsEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PayCompanyUserDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `recently_played_entity`");
        db.execSQL("DROP TABLE IF EXISTS `repository`");
        db.execSQL("DROP TABLE IF EXISTS `ConfigEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SideMenuEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FooterMenuEntity`");
        db.execSQL("DROP TABLE IF EXISTS `MiddleMenuEntity`");
        db.execSQL("DROP TABLE IF EXISTS `DefaultDataImgEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LinkEntity`");
        db.execSQL("DROP TABLE IF EXISTS `RegisterEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ActivityEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BBActivityEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PreActivityEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CasinoCategoryEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CasinoOrderEntity`");
        db.execSQL("DROP TABLE IF EXISTS `IndependentEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ProductListEntity`");
        db.execSQL("DROP TABLE IF EXISTS `RecommendEntity`");
        // mCallbacks is read once into a local. A null list means the builder added no callbacks.
        // Each callback hears onDestructiveMigration after the drops and before the tables are
        // recreated.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables, on a database file that has just been
      // created. It only forwards to the builder callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs each time a connection is opened, after any creation or migration has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase has to be set before the tracker is initialised, so that the database object
        // already points at this connection when invalidation setup and later queries use it.
        mDatabase = db;
        // Sets up invalidation tracking on this connection. Without it, observers of these tables
        // would not learn of writes made through this connection.
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before a migration changes tables. None of the
      // tables created here is an FTS table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: with no FTS sync triggers to recreate and no views, nothing needs restoring
      // after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The capacity argument (9) only sizes the map; the check uses the columns put into it.
        // Each Column gives name, declared type, NOT NULL flag and primary-key position, where 0
        // means not in the key and 1, 2 and up give the position in the key. A null default
        // matches the CREATE statement's lack of any DEFAULT clause.
        final HashMap<String, TableInfo.Column> _columnsBalanceEntity = new HashMap<String, TableInfo.Column>(9);
        // uid is NOT NULL with position 1, matching PRIMARY KEY(`uid`). Every other BalanceEntity
        // column has position 0.
        _columnsBalanceEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceEntity.put("balance", new TableInfo.Column("balance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceEntity.put("gameTypeName", new TableInfo.Column("gameTypeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here mirrors the missing NOT NULL on gameTypeNameCN in the CREATE statement.
        // Dropping or adding that constraint on one side alone makes validation fail.
        _columnsBalanceEntity.put("gameTypeNameCN", new TableInfo.Column("gameTypeNameCN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceEntity.put("gameTypeNameEN", new TableInfo.Column("gameTypeNameEN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceEntity.put("gameTypeNameTW", new TableInfo.Column("gameTypeNameTW", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalanceEntity.put("maintain", new TableInfo.Column("maintain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets match the schema: no REFERENCES clauses and no CREATE INDEX. Room reads
        // back only indices created by CREATE INDEX, so SQLite's own primary-key autoindex does
        // not count against the empty set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalanceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalanceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalanceEntity = new TableInfo("BalanceEntity", _columnsBalanceEntity, _foreignKeysBalanceEntity, _indicesBalanceEntity);
        final TableInfo _existingBalanceEntity = TableInfo.read(db, "BalanceEntity");
        // equals compares the table name together with the columns, foreign keys and indices built
        // above. A changed type affinity, nullability or key position is enough to fail.
        if (!_infoBalanceEntity.equals(_existingBalanceEntity)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found TableInfo dumps, so the two can be compared in the crash text.
          return new RoomOpenHelper.ValidationResult(false, "BalanceEntity(bbin.mobile.data.source.local.balance.BalanceEntity).\n"
                  + " Expected:\n" + _infoBalanceEntity + "\n"
                  + " Found:\n" + _existingBalanceEntity);
        }
        // BannerEntity expects 11 columns. index is key position 1, and only title and subGameId
        // besides it are required.
        final HashMap<String, TableInfo.Column> _columnsBannerEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsBannerEntity.put("index", new TableInfo.Column("index", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("subGameId", new TableInfo.Column("subGameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("imgUrlTw", new TableInfo.Column("imgUrlTw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("imgUrlCn", new TableInfo.Column("imgUrlCn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("imgUrlUs", new TableInfo.Column("imgUrlUs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("openLink", new TableInfo.Column("openLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("openType", new TableInfo.Column("openType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("delay", new TableInfo.Column("delay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerEntity = new TableInfo("BannerEntity", _columnsBannerEntity, _foreignKeysBannerEntity, _indicesBannerEntity);
        final TableInfo _existingBannerEntity = TableInfo.read(db, "BannerEntity");
        if (!_infoBannerEntity.equals(_existingBannerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerEntity(bbin.mobile.data.source.local.banner.BannerEntity).\n"
                  + " Expected:\n" + _infoBannerEntity + "\n"
                  + " Found:\n" + _existingBannerEntity);
        }
        // member_entity: account is key position 1, and basicData is required.
        final HashMap<String, TableInfo.Column> _columnsMemberEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsMemberEntity.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberEntity.put("basicData", new TableInfo.Column("basicData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberEntity = new TableInfo("member_entity", _columnsMemberEntity, _foreignKeysMemberEntity, _indicesMemberEntity);
        final TableInfo _existingMemberEntity = TableInfo.read(db, "member_entity");
        if (!_infoMemberEntity.equals(_existingMemberEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "member_entity(bbin.mobile.data.source.local.basic.MemberEntity).\n"
                  + " Expected:\n" + _infoMemberEntity + "\n"
                  + " Found:\n" + _existingMemberEntity);
        }
        // common_info_entity: userId is an INTEGER at key position 1.
        final HashMap<String, TableInfo.Column> _columnsCommonInfoEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsCommonInfoEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonInfoEntity.put("dataCommonInfo", new TableInfo.Column("dataCommonInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonInfoEntity = new TableInfo("common_info_entity", _columnsCommonInfoEntity, _foreignKeysCommonInfoEntity, _indicesCommonInfoEntity);
        final TableInfo _existingCommonInfoEntity = TableInfo.read(db, "common_info_entity");
        if (!_infoCommonInfoEntity.equals(_existingCommonInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "common_info_entity(bbin.mobile.data.source.local.basic.CommonInfoEntity).\n"
                  + " Expected:\n" + _infoCommonInfoEntity + "\n"
                  + " Found:\n" + _existingCommonInfoEntity);
        }
        // member_url_entity: webkey is key position 1, and url is required.
        final HashMap<String, TableInfo.Column> _columnsMemberUrlEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsMemberUrlEntity.put("webkey", new TableInfo.Column("webkey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberUrlEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberUrlEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberUrlEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberUrlEntity = new TableInfo("member_url_entity", _columnsMemberUrlEntity, _foreignKeysMemberUrlEntity, _indicesMemberUrlEntity);
        final TableInfo _existingMemberUrlEntity = TableInfo.read(db, "member_url_entity");
        if (!_infoMemberUrlEntity.equals(_existingMemberUrlEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "member_url_entity(bbin.mobile.data.source.local.basic.MemberUrlEntity).\n"
                  + " Expected:\n" + _infoMemberUrlEntity + "\n"
                  + " Found:\n" + _existingMemberUrlEntity);
        }
        // PushSwitchEntity: userID is an INTEGER at key position 1, and the three switch columns
        // are required TEXT.
        final HashMap<String, TableInfo.Column> _columnsPushSwitchEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsPushSwitchEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushSwitchEntity.put("swMain", new TableInfo.Column("swMain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushSwitchEntity.put("swAccount", new TableInfo.Column("swAccount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushSwitchEntity.put("swOffer", new TableInfo.Column("swOffer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushSwitchEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushSwitchEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushSwitchEntity = new TableInfo("PushSwitchEntity", _columnsPushSwitchEntity, _foreignKeysPushSwitchEntity, _indicesPushSwitchEntity);
        final TableInfo _existingPushSwitchEntity = TableInfo.read(db, "PushSwitchEntity");
        if (!_infoPushSwitchEntity.equals(_existingPushSwitchEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PushSwitchEntity(bbin.mobile.data.source.local.basic.PushSwitchEntity).\n"
                  + " Expected:\n" + _infoPushSwitchEntity + "\n"
                  + " Found:\n" + _existingPushSwitchEntity);
        }
        // mail_entity has nine columns. userId is the key, and maintain and dateTime carry notNull
        // false.
        final HashMap<String, TableInfo.Column> _columnsMailEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsMailEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("timeNow", new TableInfo.Column("timeNow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("maintain", new TableInfo.Column("maintain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("emailAddress", new TableInfo.Column("emailAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("emailStatus", new TableInfo.Column("emailStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("unfreezeTime", new TableInfo.Column("unfreezeTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailEntity.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMailEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMailEntity = new TableInfo("mail_entity", _columnsMailEntity, _foreignKeysMailEntity, _indicesMailEntity);
        final TableInfo _existingMailEntity = TableInfo.read(db, "mail_entity");
        if (!_infoMailEntity.equals(_existingMailEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "mail_entity(bbin.mobile.data.source.local.basic.MailEntity).\n"
                  + " Expected:\n" + _infoMailEntity + "\n"
                  + " Found:\n" + _existingMailEntity);
        }
        // transfer_list_entity: userID at key position 1, and transferData is required TEXT.
        final HashMap<String, TableInfo.Column> _columnsTransferListEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsTransferListEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferListEntity.put("transferData", new TableInfo.Column("transferData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferListEntity = new TableInfo("transfer_list_entity", _columnsTransferListEntity, _foreignKeysTransferListEntity, _indicesTransferListEntity);
        final TableInfo _existingTransferListEntity = TableInfo.read(db, "transfer_list_entity");
        if (!_infoTransferListEntity.equals(_existingTransferListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "transfer_list_entity(bbin.mobile.data.source.local.deposit.TransferListEntity).\n"
                  + " Expected:\n" + _infoTransferListEntity + "\n"
                  + " Found:\n" + _existingTransferListEntity);
        }
        // domain_entity: domainCode gets position 0 and domain position 1, matching a key on
        // domain alone. Swapping these numbers would fail against the created table.
        final HashMap<String, TableInfo.Column> _columnsDomainEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsDomainEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDomainEntity.put("domain", new TableInfo.Column("domain", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDomainEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDomainEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDomainEntity = new TableInfo("domain_entity", _columnsDomainEntity, _foreignKeysDomainEntity, _indicesDomainEntity);
        final TableInfo _existingDomainEntity = TableInfo.read(db, "domain_entity");
        if (!_infoDomainEntity.equals(_existingDomainEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "domain_entity(bbin.mobile.data.source.local.domain.DomainEntity).\n"
                  + " Expected:\n" + _infoDomainEntity + "\n"
                  + " Found:\n" + _existingDomainEntity);
        }
        // ActivityLabelEntity: only labelId is NOT NULL, at key position 1. The seven other
        // columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsActivityLabelEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsActivityLabelEntity.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLabelEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLabelEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLabelEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLabelEntity.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLabelEntity.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLabelEntity.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLabelEntity.put("blockHall", new TableInfo.Column("blockHall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityLabelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityLabelEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityLabelEntity = new TableInfo("ActivityLabelEntity", _columnsActivityLabelEntity, _foreignKeysActivityLabelEntity, _indicesActivityLabelEntity);
        final TableInfo _existingActivityLabelEntity = TableInfo.read(db, "ActivityLabelEntity");
        if (!_infoActivityLabelEntity.equals(_existingActivityLabelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityLabelEntity(bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity).\n"
                  + " Expected:\n" + _infoActivityLabelEntity + "\n"
                  + " Found:\n" + _existingActivityLabelEntity);
        }
        // GameNameMappingEntity: gameKind is at key position 1, and supportTesting is the only
        // other required column.
        final HashMap<String, TableInfo.Column> _columnsGameNameMappingEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsGameNameMappingEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameNameMappingEntity.put("nameTw", new TableInfo.Column("nameTw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameNameMappingEntity.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameNameMappingEntity.put("nameCn", new TableInfo.Column("nameCn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameNameMappingEntity.put("nameAbb", new TableInfo.Column("nameAbb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameNameMappingEntity.put("supportTesting", new TableInfo.Column("supportTesting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameNameMappingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameNameMappingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameNameMappingEntity = new TableInfo("GameNameMappingEntity", _columnsGameNameMappingEntity, _foreignKeysGameNameMappingEntity, _indicesGameNameMappingEntity);
        final TableInfo _existingGameNameMappingEntity = TableInfo.read(db, "GameNameMappingEntity");
        if (!_infoGameNameMappingEntity.equals(_existingGameNameMappingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GameNameMappingEntity(bbin.mobile.data.source.local.gameNameMapping.GameNameMappingEntity).\n"
                  + " Expected:\n" + _infoGameNameMappingEntity + "\n"
                  + " Found:\n" + _existingGameNameMappingEntity);
        }
        // lobby_type_entity: both columns are INTEGER, with userID at key position 1.
        final HashMap<String, TableInfo.Column> _columnsLobbyTypeEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsLobbyTypeEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLobbyTypeEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLobbyTypeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLobbyTypeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLobbyTypeEntity = new TableInfo("lobby_type_entity", _columnsLobbyTypeEntity, _foreignKeysLobbyTypeEntity, _indicesLobbyTypeEntity);
        final TableInfo _existingLobbyTypeEntity = TableInfo.read(db, "lobby_type_entity");
        if (!_infoLobbyTypeEntity.equals(_existingLobbyTypeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "lobby_type_entity(bbin.mobile.data.source.local.lobbyType.LobbyTypeEntity).\n"
                  + " Expected:\n" + _infoLobbyTypeEntity + "\n"
                  + " Found:\n" + _existingLobbyTypeEntity);
        }
        // user_login_entity: cancelAskPattern is the single notNull false entry, and userId is at
        // key position 1.
        final HashMap<String, TableInfo.Column> _columnsUserLoginEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsUserLoginEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("domain", new TableInfo.Column("domain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("hasPattern", new TableInfo.Column("hasPattern", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("isPing", new TableInfo.Column("isPing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("cancelAskPattern", new TableInfo.Column("cancelAskPattern", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("usePattern", new TableInfo.Column("usePattern", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLoginEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLoginEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLoginEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLoginEntity = new TableInfo("user_login_entity", _columnsUserLoginEntity, _foreignKeysUserLoginEntity, _indicesUserLoginEntity);
        final TableInfo _existingUserLoginEntity = TableInfo.read(db, "user_login_entity");
        if (!_infoUserLoginEntity.equals(_existingUserLoginEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "user_login_entity(bbin.mobile.data.source.local.login.UserLoginEntity).\n"
                  + " Expected:\n" + _infoUserLoginEntity + "\n"
                  + " Found:\n" + _existingUserLoginEntity);
        }
        // user_msg: the map lists isSelected first, as the CREATE statement does, but map order
        // does not affect the comparison. msgId holds key position 1 and userId position 0.
        final HashMap<String, TableInfo.Column> _columnsUserMsgEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsUserMsgEntity.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("msgType", new TableInfo.Column("msgType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("readStatus", new TableInfo.Column("readStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("dataSource", new TableInfo.Column("dataSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMsgEntity.put("canReply", new TableInfo.Column("canReply", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMsgEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMsgEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMsgEntity = new TableInfo("user_msg", _columnsUserMsgEntity, _foreignKeysUserMsgEntity, _indicesUserMsgEntity);
        final TableInfo _existingUserMsgEntity = TableInfo.read(db, "user_msg");
        if (!_infoUserMsgEntity.equals(_existingUserMsgEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "user_msg(bbin.mobile.data.source.local.message.UserMsgEntity).\n"
                  + " Expected:\n" + _infoUserMsgEntity + "\n"
                  + " Found:\n" + _existingUserMsgEntity);
        }
        // user_news_entity: createTime TEXT is at key position 1, and userId is not part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsUserNewsEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsUserNewsEntity.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNewsEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNewsEntity.put("isLatest", new TableInfo.Column("isLatest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNewsEntity.put("isHistory", new TableInfo.Column("isHistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNewsEntity.put("contents", new TableInfo.Column("contents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserNewsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserNewsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserNewsEntity = new TableInfo("user_news_entity", _columnsUserNewsEntity, _foreignKeysUserNewsEntity, _indicesUserNewsEntity);
        final TableInfo _existingUserNewsEntity = TableInfo.read(db, "user_news_entity");
        if (!_infoUserNewsEntity.equals(_existingUserNewsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "user_news_entity(bbin.mobile.data.source.local.message.UserNewsEntity).\n"
                  + " Expected:\n" + _infoUserNewsEntity + "\n"
                  + " Found:\n" + _existingUserNewsEntity);
        }
        // NewsEntity: tag is at key position 1, and domainCode and contents are required.
        final HashMap<String, TableInfo.Column> _columnsNewsEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsNewsEntity.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsEntity.put("contents", new TableInfo.Column("contents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsEntity = new TableInfo("NewsEntity", _columnsNewsEntity, _foreignKeysNewsEntity, _indicesNewsEntity);
        final TableInfo _existingNewsEntity = TableInfo.read(db, "NewsEntity");
        if (!_infoNewsEntity.equals(_existingNewsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsEntity(bbin.mobile.data.source.local.news.NewsEntity).\n"
                  + " Expected:\n" + _infoNewsEntity + "\n"
                  + " Found:\n" + _existingNewsEntity);
        }
        // PayCompanyUserDataEntity: userID INTEGER at key position 1.
        final HashMap<String, TableInfo.Column> _columnsPayCompanyUserDataEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsPayCompanyUserDataEntity.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayCompanyUserDataEntity.put("listRecentBank", new TableInfo.Column("listRecentBank", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayCompanyUserDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayCompanyUserDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayCompanyUserDataEntity = new TableInfo("PayCompanyUserDataEntity", _columnsPayCompanyUserDataEntity, _foreignKeysPayCompanyUserDataEntity, _indicesPayCompanyUserDataEntity);
        final TableInfo _existingPayCompanyUserDataEntity = TableInfo.read(db, "PayCompanyUserDataEntity");
        if (!_infoPayCompanyUserDataEntity.equals(_existingPayCompanyUserDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PayCompanyUserDataEntity(bbin.mobile.data.source.local.payCompany.PayCompanyUserDataEntity).\n"
                  + " Expected:\n" + _infoPayCompanyUserDataEntity + "\n"
                  + " Found:\n" + _existingPayCompanyUserDataEntity);
        }
        // recently_played_entity has 10 columns, with gameTag at key position 1 and timestamp as
        // the only other INTEGER.
        final HashMap<String, TableInfo.Column> _columnsRecentlyPlayedEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsRecentlyPlayedEntity.put("gameTag", new TableInfo.Column("gameTag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("gameType", new TableInfo.Column("gameType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("externalID", new TableInfo.Column("externalID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("gameHall", new TableInfo.Column("gameHall", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("gameStatus", new TableInfo.Column("gameStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("iconPathUrl", new TableInfo.Column("iconPathUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyPlayedEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyPlayedEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentlyPlayedEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlyPlayedEntity = new TableInfo("recently_played_entity", _columnsRecentlyPlayedEntity, _foreignKeysRecentlyPlayedEntity, _indicesRecentlyPlayedEntity);
        final TableInfo _existingRecentlyPlayedEntity = TableInfo.read(db, "recently_played_entity");
        if (!_infoRecentlyPlayedEntity.equals(_existingRecentlyPlayedEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "recently_played_entity(bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity).\n"
                  + " Expected:\n" + _infoRecentlyPlayedEntity + "\n"
                  + " Found:\n" + _existingRecentlyPlayedEntity);
        }
        // The repository table is checked against RepositoryEntity, with an INTEGER id at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsRepositoryEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsRepositoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepositoryEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepositoryEntity.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepositoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRepositoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepositoryEntity = new TableInfo("repository", _columnsRepositoryEntity, _foreignKeysRepositoryEntity, _indicesRepositoryEntity);
        final TableInfo _existingRepositoryEntity = TableInfo.read(db, "repository");
        if (!_infoRepositoryEntity.equals(_existingRepositoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "repository(bbin.mobile.data.source.local.example.entity.RepositoryEntity).\n"
                  + " Expected:\n" + _infoRepositoryEntity + "\n"
                  + " Found:\n" + _existingRepositoryEntity);
        }
        // ConfigEntity: domainCode is at key position 1.
        final HashMap<String, TableInfo.Column> _columnsConfigEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsConfigEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigEntity.put("configData", new TableInfo.Column("configData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigEntity = new TableInfo("ConfigEntity", _columnsConfigEntity, _foreignKeysConfigEntity, _indicesConfigEntity);
        final TableInfo _existingConfigEntity = TableInfo.read(db, "ConfigEntity");
        if (!_infoConfigEntity.equals(_existingConfigEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigEntity(bbin.mobile.data.source.local.config.ConfigEntity).\n"
                  + " Expected:\n" + _infoConfigEntity + "\n"
                  + " Found:\n" + _existingConfigEntity);
        }
        // SideMenuEntity: item is 1 and domainCode is 2, matching PRIMARY KEY(`item`,
        // `domainCode`). id is 0 even though it is put into the map first.
        final HashMap<String, TableInfo.Column> _columnsSideMenuEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsSideMenuEntity.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSideMenuEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSideMenuEntity.put("isCustom", new TableInfo.Column("isCustom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSideMenuEntity.put("item", new TableInfo.Column("item", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSideMenuEntity.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSideMenuEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSideMenuEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSideMenuEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSideMenuEntity = new TableInfo("SideMenuEntity", _columnsSideMenuEntity, _foreignKeysSideMenuEntity, _indicesSideMenuEntity);
        final TableInfo _existingSideMenuEntity = TableInfo.read(db, "SideMenuEntity");
        if (!_infoSideMenuEntity.equals(_existingSideMenuEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SideMenuEntity(bbin.mobile.data.source.local.config.SideMenuEntity).\n"
                  + " Expected:\n" + _infoSideMenuEntity + "\n"
                  + " Found:\n" + _existingSideMenuEntity);
        }
        // FooterMenuEntity uses the same two key positions as SideMenuEntity, across nine required
        // columns.
        final HashMap<String, TableInfo.Column> _columnsFooterMenuEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsFooterMenuEntity.put("item", new TableInfo.Column("item", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("iconPressUrl", new TableInfo.Column("iconPressUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("iconType", new TableInfo.Column("iconType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("isCustom", new TableInfo.Column("isCustom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("mobileItem", new TableInfo.Column("mobileItem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFooterMenuEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFooterMenuEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFooterMenuEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFooterMenuEntity = new TableInfo("FooterMenuEntity", _columnsFooterMenuEntity, _foreignKeysFooterMenuEntity, _indicesFooterMenuEntity);
        final TableInfo _existingFooterMenuEntity = TableInfo.read(db, "FooterMenuEntity");
        if (!_infoFooterMenuEntity.equals(_existingFooterMenuEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FooterMenuEntity(bbin.mobile.data.source.local.config.FooterMenuEntity).\n"
                  + " Expected:\n" + _infoFooterMenuEntity + "\n"
                  + " Found:\n" + _existingFooterMenuEntity);
        }
        // MiddleMenuEntity: item is 1 and domainCode is 2, with six required columns.
        final HashMap<String, TableInfo.Column> _columnsMiddleMenuEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsMiddleMenuEntity.put("item", new TableInfo.Column("item", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiddleMenuEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiddleMenuEntity.put("isCustom", new TableInfo.Column("isCustom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiddleMenuEntity.put("mobileItem", new TableInfo.Column("mobileItem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiddleMenuEntity.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiddleMenuEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMiddleMenuEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMiddleMenuEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMiddleMenuEntity = new TableInfo("MiddleMenuEntity", _columnsMiddleMenuEntity, _foreignKeysMiddleMenuEntity, _indicesMiddleMenuEntity);
        final TableInfo _existingMiddleMenuEntity = TableInfo.read(db, "MiddleMenuEntity");
        if (!_infoMiddleMenuEntity.equals(_existingMiddleMenuEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MiddleMenuEntity(bbin.mobile.data.source.local.config.MiddleMenuEntity).\n"
                  + " Expected:\n" + _infoMiddleMenuEntity + "\n"
                  + " Found:\n" + _existingMiddleMenuEntity);
        }
        // DefaultDataImgEntity: mainKey is at key position 1. The img_URL name has to match the
        // CREATE statement exactly, because TableInfo matches columns by name.
        final HashMap<String, TableInfo.Column> _columnsDefaultDataImgEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsDefaultDataImgEntity.put("mainKey", new TableInfo.Column("mainKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultDataImgEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultDataImgEntity.put("imgIndex", new TableInfo.Column("imgIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultDataImgEntity.put("img_URL", new TableInfo.Column("img_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefaultDataImgEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefaultDataImgEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefaultDataImgEntity = new TableInfo("DefaultDataImgEntity", _columnsDefaultDataImgEntity, _foreignKeysDefaultDataImgEntity, _indicesDefaultDataImgEntity);
        final TableInfo _existingDefaultDataImgEntity = TableInfo.read(db, "DefaultDataImgEntity");
        if (!_infoDefaultDataImgEntity.equals(_existingDefaultDataImgEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DefaultDataImgEntity(bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity).\n"
                  + " Expected:\n" + _infoDefaultDataImgEntity + "\n"
                  + " Found:\n" + _existingDefaultDataImgEntity);
        }
        // LinkEntity: domainCode is at key position 1.
        final HashMap<String, TableInfo.Column> _columnsLinkEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsLinkEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkEntity.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLinkEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinkEntity = new TableInfo("LinkEntity", _columnsLinkEntity, _foreignKeysLinkEntity, _indicesLinkEntity);
        final TableInfo _existingLinkEntity = TableInfo.read(db, "LinkEntity");
        if (!_infoLinkEntity.equals(_existingLinkEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LinkEntity(bbin.mobile.data.source.local.link.LinkEntity).\n"
                  + " Expected:\n" + _infoLinkEntity + "\n"
                  + " Found:\n" + _existingLinkEntity);
        }
        // RegisterEntity: domainCode is at key position 1, and resp is required.
        final HashMap<String, TableInfo.Column> _columnsRegisterEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsRegisterEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisterEntity.put("resp", new TableInfo.Column("resp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegisterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegisterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegisterEntity = new TableInfo("RegisterEntity", _columnsRegisterEntity, _foreignKeysRegisterEntity, _indicesRegisterEntity);
        final TableInfo _existingRegisterEntity = TableInfo.read(db, "RegisterEntity");
        if (!_infoRegisterEntity.equals(_existingRegisterEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RegisterEntity(bbin.mobile.data.source.local.register.RegisterEntity).\n"
                  + " Expected:\n" + _infoRegisterEntity + "\n"
                  + " Found:\n" + _existingRegisterEntity);
        }
        // ActivityEntity: a TEXT id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsActivityEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsActivityEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityEntity = new TableInfo("ActivityEntity", _columnsActivityEntity, _foreignKeysActivityEntity, _indicesActivityEntity);
        final TableInfo _existingActivityEntity = TableInfo.read(db, "ActivityEntity");
        if (!_infoActivityEntity.equals(_existingActivityEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityEntity(bbin.mobile.data.source.local.activity.ActivityEntity).\n"
                  + " Expected:\n" + _infoActivityEntity + "\n"
                  + " Found:\n" + _existingActivityEntity);
        }
        // BBActivityEntity: a TEXT id at key position 1, plus data.
        final HashMap<String, TableInfo.Column> _columnsBBActivityEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsBBActivityEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBBActivityEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBBActivityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBBActivityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBBActivityEntity = new TableInfo("BBActivityEntity", _columnsBBActivityEntity, _foreignKeysBBActivityEntity, _indicesBBActivityEntity);
        final TableInfo _existingBBActivityEntity = TableInfo.read(db, "BBActivityEntity");
        if (!_infoBBActivityEntity.equals(_existingBBActivityEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BBActivityEntity(bbin.mobile.data.source.local.activity.BBActivityEntity).\n"
                  + " Expected:\n" + _infoBBActivityEntity + "\n"
                  + " Found:\n" + _existingBBActivityEntity);
        }
        // PreActivityEntity: an INTEGER id at key position 1. remind is required, and the five
        // other columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsPreActivityEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsPreActivityEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreActivityEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreActivityEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreActivityEntity.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreActivityEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreActivityEntity.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreActivityEntity.put("remind", new TableInfo.Column("remind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreActivityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreActivityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreActivityEntity = new TableInfo("PreActivityEntity", _columnsPreActivityEntity, _foreignKeysPreActivityEntity, _indicesPreActivityEntity);
        final TableInfo _existingPreActivityEntity = TableInfo.read(db, "PreActivityEntity");
        if (!_infoPreActivityEntity.equals(_existingPreActivityEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PreActivityEntity(bbin.mobile.data.source.local.activity.PreActivityEntity).\n"
                  + " Expected:\n" + _infoPreActivityEntity + "\n"
                  + " Found:\n" + _existingPreActivityEntity);
        }
        // CasinoCategoryEntity expects 13 columns, with tag at key position 1 and isTitle as an
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCasinoCategoryEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsCasinoCategoryEntity.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("sort", new TableInfo.Column("sort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("gameType", new TableInfo.Column("gameType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("externalID", new TableInfo.Column("externalID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("gameHall", new TableInfo.Column("gameHall", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("gameStatus", new TableInfo.Column("gameStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("iconPathUrl", new TableInfo.Column("iconPathUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoCategoryEntity.put("isTitle", new TableInfo.Column("isTitle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCasinoCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCasinoCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCasinoCategoryEntity = new TableInfo("CasinoCategoryEntity", _columnsCasinoCategoryEntity, _foreignKeysCasinoCategoryEntity, _indicesCasinoCategoryEntity);
        final TableInfo _existingCasinoCategoryEntity = TableInfo.read(db, "CasinoCategoryEntity");
        if (!_infoCasinoCategoryEntity.equals(_existingCasinoCategoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CasinoCategoryEntity(bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity).\n"
                  + " Expected:\n" + _infoCasinoCategoryEntity + "\n"
                  + " Found:\n" + _existingCasinoCategoryEntity);
        }
        // CasinoOrderEntity: uid is at key position 1 while id is 0. games and sort are notNull
        // false.
        final HashMap<String, TableInfo.Column> _columnsCasinoOrderEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsCasinoOrderEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoOrderEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoOrderEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoOrderEntity.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoOrderEntity.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoOrderEntity.put("games", new TableInfo.Column("games", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoOrderEntity.put("sort", new TableInfo.Column("sort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCasinoOrderEntity.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCasinoOrderEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCasinoOrderEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCasinoOrderEntity = new TableInfo("CasinoOrderEntity", _columnsCasinoOrderEntity, _foreignKeysCasinoOrderEntity, _indicesCasinoOrderEntity);
        final TableInfo _existingCasinoOrderEntity = TableInfo.read(db, "CasinoOrderEntity");
        if (!_infoCasinoOrderEntity.equals(_existingCasinoOrderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CasinoOrderEntity(bbin.mobile.data.source.local.casinosort.CasinoOrderEntity).\n"
                  + " Expected:\n" + _infoCasinoOrderEntity + "\n"
                  + " Found:\n" + _existingCasinoOrderEntity);
        }
        // IndependentEntity: gameKind is 1 and domain is 0, matching a key on gameKind only.
        final HashMap<String, TableInfo.Column> _columnsIndependentEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsIndependentEntity.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndependentEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndependentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndependentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndependentEntity = new TableInfo("IndependentEntity", _columnsIndependentEntity, _foreignKeysIndependentEntity, _indicesIndependentEntity);
        final TableInfo _existingIndependentEntity = TableInfo.read(db, "IndependentEntity");
        if (!_infoIndependentEntity.equals(_existingIndependentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "IndependentEntity(bbin.mobile.data.source.local.independent.IndependentEntity).\n"
                  + " Expected:\n" + _infoIndependentEntity + "\n"
                  + " Found:\n" + _existingIndependentEntity);
        }
        // ProductListEntity: gameTag at key position 1, and all 10 columns are required.
        final HashMap<String, TableInfo.Column> _columnsProductListEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsProductListEntity.put("gameTag", new TableInfo.Column("gameTag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("productType", new TableInfo.Column("productType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("gameType", new TableInfo.Column("gameType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("externalID", new TableInfo.Column("externalID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("gameHall", new TableInfo.Column("gameHall", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("gameStatus", new TableInfo.Column("gameStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("iconPathUrl", new TableInfo.Column("iconPathUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductListEntity = new TableInfo("ProductListEntity", _columnsProductListEntity, _foreignKeysProductListEntity, _indicesProductListEntity);
        final TableInfo _existingProductListEntity = TableInfo.read(db, "ProductListEntity");
        if (!_infoProductListEntity.equals(_existingProductListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductListEntity(bbin.mobile.data.source.local.lobby.ProductListEntity).\n"
                  + " Expected:\n" + _infoProductListEntity + "\n"
                  + " Found:\n" + _existingProductListEntity);
        }
        // RecommendEntity: category 1, domainCode 2, gameKind 3, gameType 4, which is the column
        // order of its PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsRecommendEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsRecommendEntity.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("domainCode", new TableInfo.Column("domainCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("gameKind", new TableInfo.Column("gameKind", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("gameCode", new TableInfo.Column("gameCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("gId", new TableInfo.Column("gId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("gameType", new TableInfo.Column("gameType", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("iconPath", new TableInfo.Column("iconPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendEntity.put("gameStatus", new TableInfo.Column("gameStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendEntity = new TableInfo("RecommendEntity", _columnsRecommendEntity, _foreignKeysRecommendEntity, _indicesRecommendEntity);
        final TableInfo _existingRecommendEntity = TableInfo.read(db, "RecommendEntity");
        if (!_infoRecommendEntity.equals(_existingRecommendEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RecommendEntity(bbin.mobile.data.source.local.recommend.RecommendEntity).\n"
                  + " Expected:\n" + _infoRecommendEntity + "\n"
                  + " Found:\n" + _existingRecommendEntity);
        }
        // Reached only when all 34 tables match, so the open continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d8c5ee9b4783f2ed55c91b67f4ff03bf", "8ef94289675c3dd4dfa0bd14ba4bc8ac");
    // config.name decides which file the helper opens; a null name gives an in-memory database.
    // The RoomOpenHelper built above becomes the callback that receives the create, upgrade and
    // open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so the helper type (the framework default or a custom
    // one) is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches the named tables so that observable queries rerun after writes to any of
  // them.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The list has to name every table that createAllTables makes, except room_master_table. A
    // table missing from it would still be written, but observers of that table would not be told
    // about the writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BalanceEntity", "BannerEntity", "member_entity", "common_info_entity", "member_url_entity", "PushSwitchEntity", "mail_entity", "transfer_list_entity", "domain_entity", "ActivityLabelEntity", "GameNameMappingEntity", "lobby_type_entity", "user_login_entity", "user_msg", "user_news_entity", "NewsEntity", "PayCompanyUserDataEntity", "recently_played_entity", "repository", "ConfigEntity", "SideMenuEntity", "FooterMenuEntity", "MiddleMenuEntity", "DefaultDataImgEntity", "LinkEntity", "RegisterEntity", "ActivityEntity", "BBActivityEntity", "PreActivityEntity", "CasinoCategoryEntity", "CasinoOrderEntity", "IndependentEntity", "ProductListEntity", "RecommendEntity");
  }

  // Deletes the rows of all 34 tables while keeping the tables themselves.
  @Override
  public void clearAllTables() {
    // false tells performClear there are no foreign keys, so the deletes need no
    // deferred-constraint handling. performClear asserts that it is not on the main thread and
    // does the deletes in one transaction.
    super.performClear(false, "BalanceEntity", "BannerEntity", "member_entity", "common_info_entity", "member_url_entity", "PushSwitchEntity", "mail_entity", "transfer_list_entity", "domain_entity", "ActivityLabelEntity", "GameNameMappingEntity", "lobby_type_entity", "user_login_entity", "user_msg", "user_news_entity", "NewsEntity", "PayCompanyUserDataEntity", "recently_played_entity", "repository", "ConfigEntity", "SideMenuEntity", "FooterMenuEntity", "MiddleMenuEntity", "DefaultDataImgEntity", "LinkEntity", "RegisterEntity", "ActivityEntity", "BBActivityEntity", "PreActivityEntity", "CasinoCategoryEntity", "CasinoOrderEntity", "IndependentEntity", "ProductListEntity", "RecommendEntity");
  }

  /**
   * No DAO needs a converter instance handed in (Converters is not a provided type converter), so
   * every list is empty.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO interface gets an entry even though its list is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BalanceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BannerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MemberDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DepositDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DomainDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ActicityLabelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GameNameMappingDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LobbyTypeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserLoginDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserNewsAndMessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PayCompanyUserDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecentlyPlayedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConfigDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DefaultDataImgDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LinkDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RegisterDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ActivityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BBActivityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PreActivityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CasinoCategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CasinoOrderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(IndependentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProductListDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecommendDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so Room receives an empty set.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new, mutable, empty set is built on each call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The schema is at version 1, and the argument is not read. Room adds the empty list to the
  // migrations supplied through the builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new, empty list on each call, so no auto-migration is registered.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the first read skips the lock once the DAO exists. The re-check inside
  // synchronized(this) makes two threads that race on the first call build only one
  // BalanceDao_Impl. Passing this lets the DAO run its queries through this database and its
  // invalidation tracker.
  @Override
  public BalanceDao balanceDao() {
    if (_balanceDao != null) {
      return _balanceDao;
    } else {
      synchronized(this) {
        if(_balanceDao == null) {
          _balanceDao = new BalanceDao_Impl(this);
        }
        return _balanceDao;
      }
    }
  }

  // Same lazy, lock-guarded construction as balanceDao, here for BannerDao_Impl.
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDao_Impl(this);
        }
        return _bannerDao;
      }
    }
  }

  // Built on first call under the lock on this, so all callers share one MemberDao_Impl.
  @Override
  public MemberDao memberDao() {
    if (_memberDao != null) {
      return _memberDao;
    } else {
      synchronized(this) {
        if(_memberDao == null) {
          _memberDao = new MemberDao_Impl(this);
        }
        return _memberDao;
      }
    }
  }

  // Same double-checked pattern. DepositDao_Impl receives this database.
  @Override
  public DepositDao depositDao() {
    if (_depositDao != null) {
      return _depositDao;
    } else {
      synchronized(this) {
        if(_depositDao == null) {
          _depositDao = new DepositDao_Impl(this);
        }
        return _depositDao;
      }
    }
  }

  // Same double-checked pattern, for DomainDao_Impl.
  @Override
  public DomainDao domainDao() {
    if (_domainDao != null) {
      return _domainDao;
    } else {
      synchronized(this) {
        if(_domainDao == null) {
          _domainDao = new DomainDao_Impl(this);
        }
        return _domainDao;
      }
    }
  }

  // Same double-checked pattern. The getter name keeps the interface's spelling.
  @Override
  public ActicityLabelDao acticityLabelDao() {
    if (_acticityLabelDao != null) {
      return _acticityLabelDao;
    } else {
      synchronized(this) {
        if(_acticityLabelDao == null) {
          _acticityLabelDao = new ActicityLabelDao_Impl(this);
        }
        return _acticityLabelDao;
      }
    }
  }

  // Same double-checked pattern, for GameNameMappingDao_Impl.
  @Override
  public GameNameMappingDao gameNameMappingDao() {
    if (_gameNameMappingDao != null) {
      return _gameNameMappingDao;
    } else {
      synchronized(this) {
        if(_gameNameMappingDao == null) {
          _gameNameMappingDao = new GameNameMappingDao_Impl(this);
        }
        return _gameNameMappingDao;
      }
    }
  }

  // Same double-checked pattern, for LobbyTypeDao_Impl.
  @Override
  public LobbyTypeDao lobbyTypeDao() {
    if (_lobbyTypeDao != null) {
      return _lobbyTypeDao;
    } else {
      synchronized(this) {
        if(_lobbyTypeDao == null) {
          _lobbyTypeDao = new LobbyTypeDao_Impl(this);
        }
        return _lobbyTypeDao;
      }
    }
  }

  // Same double-checked pattern, for UserLoginDao_Impl.
  @Override
  public UserLoginDao userLoginDao() {
    if (_userLoginDao != null) {
      return _userLoginDao;
    } else {
      synchronized(this) {
        if(_userLoginDao == null) {
          _userLoginDao = new UserLoginDao_Impl(this);
        }
        return _userLoginDao;
      }
    }
  }

  // Same double-checked pattern, for UserNewsAndMessageDao_Impl.
  @Override
  public UserNewsAndMessageDao userNewsAndMessageDao() {
    if (_userNewsAndMessageDao != null) {
      return _userNewsAndMessageDao;
    } else {
      synchronized(this) {
        if(_userNewsAndMessageDao == null) {
          _userNewsAndMessageDao = new UserNewsAndMessageDao_Impl(this);
        }
        return _userNewsAndMessageDao;
      }
    }
  }

  // Same double-checked pattern, for NewsDao_Impl.
  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // Same double-checked pattern, for PayCompanyUserDataDao_Impl.
  @Override
  public PayCompanyUserDataDao payCompanyUserDataDao() {
    if (_payCompanyUserDataDao != null) {
      return _payCompanyUserDataDao;
    } else {
      synchronized(this) {
        if(_payCompanyUserDataDao == null) {
          _payCompanyUserDataDao = new PayCompanyUserDataDao_Impl(this);
        }
        return _payCompanyUserDataDao;
      }
    }
  }

  // Same double-checked pattern, for RecentlyPlayedDao_Impl.
  @Override
  public RecentlyPlayedDao recentlyPlayedDao() {
    if (_recentlyPlayedDao != null) {
      return _recentlyPlayedDao;
    } else {
      synchronized(this) {
        if(_recentlyPlayedDao == null) {
          _recentlyPlayedDao = new RecentlyPlayedDao_Impl(this);
        }
        return _recentlyPlayedDao;
      }
    }
  }

  // Same double-checked pattern, for ConfigDao_Impl.
  @Override
  public ConfigDao configDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  // Same double-checked pattern, for DefaultDataImgDao_Impl.
  @Override
  public DefaultDataImgDao defaultDataImgDao() {
    if (_defaultDataImgDao != null) {
      return _defaultDataImgDao;
    } else {
      synchronized(this) {
        if(_defaultDataImgDao == null) {
          _defaultDataImgDao = new DefaultDataImgDao_Impl(this);
        }
        return _defaultDataImgDao;
      }
    }
  }

  // Same double-checked pattern, for LinkDao_Impl.
  @Override
  public LinkDao linkDao() {
    if (_linkDao != null) {
      return _linkDao;
    } else {
      synchronized(this) {
        if(_linkDao == null) {
          _linkDao = new LinkDao_Impl(this);
        }
        return _linkDao;
      }
    }
  }

  // Same double-checked pattern, for RegisterDao_Impl.
  @Override
  public RegisterDao registerDao() {
    if (_registerDao != null) {
      return _registerDao;
    } else {
      synchronized(this) {
        if(_registerDao == null) {
          _registerDao = new RegisterDao_Impl(this);
        }
        return _registerDao;
      }
    }
  }

  // Same double-checked pattern, for ActivityDao_Impl.
  @Override
  public ActivityDao activityDao() {
    if (_activityDao != null) {
      return _activityDao;
    } else {
      synchronized(this) {
        if(_activityDao == null) {
          _activityDao = new ActivityDao_Impl(this);
        }
        return _activityDao;
      }
    }
  }

  // Same double-checked pattern, for BBActivityDao_Impl, which is cached apart from ActivityDao.
  @Override
  public BBActivityDao bbActivityDao() {
    if (_bbActivityDao != null) {
      return _bbActivityDao;
    } else {
      synchronized(this) {
        if(_bbActivityDao == null) {
          _bbActivityDao = new BBActivityDao_Impl(this);
        }
        return _bbActivityDao;
      }
    }
  }

  // Same double-checked pattern, for PreActivityDao_Impl.
  @Override
  public PreActivityDao preActivityDao() {
    if (_preActivityDao != null) {
      return _preActivityDao;
    } else {
      synchronized(this) {
        if(_preActivityDao == null) {
          _preActivityDao = new PreActivityDao_Impl(this);
        }
        return _preActivityDao;
      }
    }
  }

  // Same double-checked pattern, for CasinoCategoryDao_Impl.
  @Override
  public CasinoCategoryDao casinoCategoryDao() {
    if (_casinoCategoryDao != null) {
      return _casinoCategoryDao;
    } else {
      synchronized(this) {
        if(_casinoCategoryDao == null) {
          _casinoCategoryDao = new CasinoCategoryDao_Impl(this);
        }
        return _casinoCategoryDao;
      }
    }
  }

  // Same double-checked pattern, for CasinoOrderDao_Impl.
  @Override
  public CasinoOrderDao casinoOrderDao() {
    if (_casinoOrderDao != null) {
      return _casinoOrderDao;
    } else {
      synchronized(this) {
        if(_casinoOrderDao == null) {
          _casinoOrderDao = new CasinoOrderDao_Impl(this);
        }
        return _casinoOrderDao;
      }
    }
  }

  // Same double-checked pattern, for IndependentDao_Impl.
  @Override
  public IndependentDao independentDao() {
    if (_independentDao != null) {
      return _independentDao;
    } else {
      synchronized(this) {
        if(_independentDao == null) {
          _independentDao = new IndependentDao_Impl(this);
        }
        return _independentDao;
      }
    }
  }

  // Same double-checked pattern, for ProductListDao_Impl.
  @Override
  public ProductListDao productListDao() {
    if (_productListDao != null) {
      return _productListDao;
    } else {
      synchronized(this) {
        if(_productListDao == null) {
          _productListDao = new ProductListDao_Impl(this);
        }
        return _productListDao;
      }
    }
  }

  // Last of the 25 getters. Like the others, it returns from inside the synchronized block, so the
  // value it returns is the one that block saw or wrote.
  @Override
  public RecommendDao recommendDao() {
    if (_recommendDao != null) {
      return _recommendDao;
    } else {
      synchronized(this) {
        if(_recommendDao == null) {
          _recommendDao = new RecommendDao_Impl(this);
        }
        return _recommendDao;
      }
    }
  }
}
