package app.di.provider

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.util.version.AppVersionUtils
import app.domain.DomainRepository
import app.login.AppStatusController
import app.login.PatternVerifier
import app.login2.AppUpdateChecker
import app.login2.BackendSwitchSync
import app.login2.CurrentUserLoginUseCase
import app.login2.ForgetPasswordRequester
import app.login2.ImageVerifier
import app.login2.PatternLoginUseCase
import app.login2.PasswordLogin
import app.login2.GestureLoginUseCase
import app.login2.UserLoginQuery
import app.login2.UserLoginInsertUseCase
import app.login2.PwdLoginUseCase
import app.login2.QrCodeLoginUseCase
import app.login2.UserLoginListUseCase
import app.login2.UserSessionUseCase
import app.login2.VerifyTypeQuery
import app.ralleto.repository.RalleToRepository
import app.ralleto.repository.RalleToRepositoryImpl
import app.register.AccountChecker
import app.register.CGPayChecker
import app.register.IntrChecker
import app.register.MailResender
import app.register.NickNameChecker
import app.register.RegisterDataChecker
import app.register.RegisterEntityLoader
import app.register.RegisterIdLoader
import app.register.SecurimageLoader
import app.register.UserRegisterer
import app.register.VerifyCodeLoader
import app.register.repository.RegisterRepository
import app.register.repository.RegisterRepositoryImpl
import bbin.mobile.data.api.ralleto.RalleToApi
import bbin.mobile.data.api.register.RegisterApi
import bbin.mobile.viewmodel.login.ForgetPwdViewModel
import bbin.mobile.viewmodel.login.LoginGestureViewModel
import bbin.mobile.viewmodel.login.LoginMainViewModel
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import bbin.mobile.viewmodel.login.LoginQRScanViewModel
import bbin.mobile.viewmodel.login.LoginSelectViewModel
import bbin.mobile.viewmodel.member.personal.PatternSettingViewModel
import app.login.GestureLoginManager
import app.login.LoginStatusFetcher
import app.login2.UserFlagLoader
import bbin.mobile.viewmodel.member.personal.PatternSwitchViewModel
import bbin.mobile.viewmodel.member.select.AccountSelectViewModel
import bbin.mobile.viewmodel.login.RegisterViewModel
import bbin.mobile.viewmodel.login.register.ResentEmailViewModel
import app.domain.DomainRepositoryImpl
import app.login2.DomainIdQueryUseCase
import app.login2.DomainInsertUseCase
import app.login2.DomainResolver
import app.login2.DomainSyncUseCase
import app.repo.login.LoginRepository
import app.repo.login.LoginRepositoryImpl
import bbin.mobile.data.api.home.HomeApi
import bbin.mobile.data.api.login.LoginApi
import bbin.mobile.viewmodel.SplashViewModel
import bbin.mobile.viewmodel.activity.MainViewModel
import app.deposit.DepositRepository
import app.deposit.DepositRepositoryImpl
import app.home.HomeRepository
import app.home.HomeRepository2
import app.home2.AwardAdvUseCase
import app.home2.CustomMenuUseCase
import app.home2.FavoriteIdsUseCase
import app.home2.MenuUseCase
import app.home2.VipCountdownUseCase
import app.lobby.CasinoCategoryLoader
import app.lobby.CasinoLobbyMapper
import app.lobby.product.ProductIdLoader
import app.di.usecase.lobby.recent.GetRecentlyPlayedUseCase
import app.login2.LoginStatusUseCase
import app.login2.LogoutUseCase
import app.member.launch.CommonInfoUseCase
import app.member.launch.CurrencyUseCase
import app.member.launch.MemberInfoUseCase
import app.member.launch.MemberValueUseCase
import app.member.launch.PasswordChangeChecker
import app.member.repository.MemberRepository
import app.maintain.EmergencyMaintainQuery
import app.member.launch.GameLauncher
import app.member.launch.MemberUrlUseCase
import app.repo.maintain.MaintainRepository
import bbin.mobile.data.api.member.maintain.MaintainApi
import bbin.mobile.viewmodel.event.EventOfferViewModel
import app.member.repository.MemberRepositoryImpl
import app.norranex.OnlineServiceLoader
import app.push.repository.PushRepository
import app.push.repository.PushRepositoryImpl
import app.ralleto.CheckVerifyUseCase
import app.repo.lobby.LobbyRepository
import app.repo.lobby.LobbyRepositoryImpl
import app.repo.norranex.OnlineServiceSource
import app.repo.norranex.OnlineServiceSourceImpl
import app.session.ConfigLoader
import app.session.SessionIdLoader
import app.ui.dialog2.GoldenEggHelper
import app.usecase.push.GetPushSetting
import app.usecase.push.SetPushUseCase
import app.usecase.push.UpdatePushUseCase
import bbin.mobile.data.api.deposit.DepositApi
import bbin.mobile.data.api.balance.BalanceApi
import app.balance.repository.BalanceRepository
import app.balance.repository.BalanceRepositoryImpl
import app.deposit2.FreeTransferWalletUseCase2
import bbin.mobile.data.api.italking.ITalkingApi
import bbin.mobile.data.api.lobby.LobbyApi
import bbin.mobile.data.api.member.user.MemberApi
import bbin.mobile.data.api.push.PushApi
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.ui.view.goldenegg.GoldenEggImpl
import bbin.mobile.viewmodel.main.MainTabViewModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's object graph, wired by hand: [init] builds it for the application, each object is
 * built once, on first use, from the providers of this package, and the view models get theirs
 * through [viewModelFactory].
 */
object ProviderLocator {

    lateinit var graph: Graph
        private set

    fun init(application: Application) {
        graph = Graph(application)
    }

    val database get() = graph.database

    val viewModelFactory: ViewModelProvider.Factory get() = graph.viewModelFactory

    // The main tab's use cases, which the *Provider classes of this package hand out.
    fun createOnlineServiceLoader(loginRepository: LoginRepository, onlineServiceSource: OnlineServiceSource) =
        OnlineServiceLoader(loginRepository, onlineServiceSource)

    fun createCasinoLobbyMapper(loginRepository: LoginRepository, lobbyRepository: LobbyRepository) =
        CasinoLobbyMapper(loginRepository, lobbyRepository)

    fun createUpdatePushUseCase(loginRepository: LoginRepository, pushRepository: PushRepository) =
        UpdatePushUseCase(loginRepository, pushRepository)

    fun createMemberInfoUseCase(loginRepository: LoginRepository, memberRepository: MemberRepository) =
        MemberInfoUseCase(loginRepository, memberRepository)

    fun createMenuUseCase(context: Context, homeRepository: HomeRepository, loginRepository: LoginRepository,
                          dsPrefs: SharedPreferenceDataSource) = MenuUseCase(context, homeRepository, loginRepository, dsPrefs)

    fun createFavoriteIdsUseCase(homeRepository: HomeRepository, sharedPrefDs: SharedPreferenceDataSource) =
        FavoriteIdsUseCase(homeRepository, sharedPrefDs)

    fun createNewsUseCase(homeRepository: HomeRepository) = app.home2.NewsUseCase(homeRepository)

    fun createNewsRequestUseCase(homeRepository: HomeRepository) = app.home2.NewsRequestUseCase(homeRepository)

    // The login and register use cases, which the *Provider classes of this package hand out.
    fun createAppStatusController(loginRepository: LoginRepository) = AppStatusController(loginRepository)

    fun createPatternVerifier(loginRepository: LoginRepository) = PatternVerifier(loginRepository)

    fun createPasswordLogin(loginRepository: LoginRepository) = PasswordLogin(loginRepository)

    fun createGestureLoginUseCase(loginRepository: LoginRepository) = GestureLoginUseCase(loginRepository)

    fun createUserLoginQuery(loginRepository: LoginRepository) = UserLoginQuery(loginRepository)

    fun createUserLoginInsertUseCase(loginRepository: LoginRepository) = UserLoginInsertUseCase(loginRepository)

    fun createUserRegisterer(registerRepository: RegisterRepository) = UserRegisterer(registerRepository)

    fun createMailResender(registerRepository: RegisterRepository) = MailResender(registerRepository)
}

class Graph(val application: Application) {

    val context: Context get() = application

    val database by lazy { DatabaseDaoFactory.appDatabase(context) }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClientProvider.provideOkHttpClient(context, RetrofitUrlManagerProvider.provideRetrofitUrlManager())
    }

    val retrofit: Retrofit by lazy { RetrofitBuilderProvider.provideRetrofitBuilder(okHttpClient) }

    val domainRepository: DomainRepository by lazy { DomainRepositoryImpl(DatabaseDaoFactory.domainDao(database)) }

    val sharedPreferenceDataSource by lazy {
        SharedPreferenceDataSourceProvider.provideSharedPreferenceDataSource(PreferenceModule.createSharedPreferences(context))
    }

    val deviceIdProvider by lazy { PreferenceModule.createDeviceIdProvider(context) }

    val ralleToRepository: RalleToRepository by lazy { RalleToRepositoryImpl(retrofit.create(RalleToApi::class.java)) }

    val registerRepository: RegisterRepository by lazy {
        RegisterRepositoryImpl(
            RegisterApiProvider.provideRegisterApi(retrofit),
            DatabaseDaoFactory.registerDao(database),
            retrofit.create(LoginApi::class.java)
        )
    }

    val loginRepository: LoginRepository by lazy {
        LoginRepositoryImpl(
            retrofit.create(LoginApi::class.java),
            retrofit.create(HomeApi::class.java),
            DatabaseDaoFactory.userLoginDao(database),
            DatabaseDaoFactory.defaultDataImgDao(database),
            DatabaseDaoFactory.gameNameMappingDao(database),
            sharedPreferenceDataSource
        )
    }

    val homeRepository: HomeRepository by lazy {
        HomeRepository2(
            context,
            retrofit.create(HomeApi::class.java),
            loginRepository,
            DatabaseDaoFactory.bannerDao(database),
            DatabaseDaoFactory.configDao(database),
            DatabaseDaoFactory.newsDao(database),
            DatabaseDaoFactory.linkDao(database),
            DatabaseDaoFactory.lobbyTypeDao(database),
            DatabaseDaoFactory.acticityLabelDao(database),
            DatabaseDaoFactory.defaultDataImgDao(database),
            sharedPreferenceDataSource
        )
    }

    val lobbyRepository: LobbyRepository by lazy {
        LobbyRepositoryImpl(
            retrofit.create(LobbyApi::class.java),
            DatabaseDaoFactory.productListDao(database),
            DatabaseDaoFactory.casinoCategoryDao(database),
            DatabaseDaoFactory.independentDao(database),
            DatabaseDaoFactory.recommendDao(database),
            DatabaseDaoFactory.casinoOrderDao(database),
            DatabaseDaoFactory.recentlyPlayedDao(database),
            DatabaseDaoFactory.activityDao(database),
            DatabaseDaoFactory.bbActivityDao(database),
            sharedPreferenceDataSource,
            DatabaseDaoFactory.preActivityDao(database)
        )
    }

    val onlineServiceSource: OnlineServiceSource by lazy { OnlineServiceSourceImpl(retrofit.create(ITalkingApi::class.java)) }

    val pushRepository: PushRepository by lazy {
        PushRepositoryImpl(retrofit.create(PushApi::class.java), DatabaseDaoFactory.memberDao(database))
    }

    val memberRepository: MemberRepository by lazy {
        MemberRepositoryImpl(retrofit.create(MemberApi::class.java), DatabaseDaoFactory.memberDao(database))
    }

    val depositRepository: DepositRepository by lazy {
        DepositRepositoryImpl(
            retrofit.create(DepositApi::class.java),
            DatabaseDaoFactory.depositDao(database),
            DatabaseDaoFactory.payCompanyUserDataDao(database)
        )
    }

    val balanceRepository: BalanceRepository by lazy {
        BalanceRepositoryImpl(
            retrofit.create(BalanceApi::class.java),
            DatabaseDaoFactory.balanceDao(database),
            DatabaseDaoFactory.gameNameMappingDao(database),
            sharedPreferenceDataSource
        )
    }

    val maintainRepository by lazy { MaintainRepository(retrofit.create(MaintainApi::class.java)) }

    /** The member-centre pages by web key, with the session's cookies. */
    val gameLauncher by lazy { GameLauncher(loginRepository, memberRepository, DatabaseDaoFactory.domainDao(database)) }

    /** The main tab's golden egg: a new one for each main tab, as it holds that tab's views. */
    fun goldenEgg(): GoldenEggHelper = GoldenEggImpl(
        AwardAdvUseCase(homeRepository),
        CurrencyUseCase(loginRepository),
        VipCountdownUseCase(homeRepository),
        sharedPreferenceDataSource
    )

    /**
     * Builds each view model with its dependencies; a view model with none is built by its
     * no-argument constructor.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            MainViewModel::class.java -> MainViewModel(context, loginRepository, sharedPreferenceDataSource, DomainInsertUseCase(domainRepository),
                LogoutUseCase(loginRepository, depositRepository), BalanceStoreProvider.provideBalanceStore(loginRepository),
                balanceRepository, FreeTransferWalletUseCase2(loginRepository, depositRepository),
                gameLauncher, MemberUrlUseCase(memberRepository), EmergencyMaintainQuery(loginRepository, maintainRepository),
                homeRepository, pushRepository, okHttpClient)
            EventOfferViewModel::class.java -> EventOfferViewModel(gameLauncher)
            bbin.mobile.viewmodel.home.HomeViewModel::class.java -> bbin.mobile.viewmodel.home.HomeViewModel(
                app.home2.BannerUseCase(homeRepository), app.home2.NewsUseCase(homeRepository), ConfigLoader(homeRepository),
                app.balance.viewmodel.BalanceViewModel(loginRepository, balanceRepository), app.login2.LoginStatusUseCase(loginRepository),
                app.login2.UserSessionUseCase(loginRepository), app.lobby.session.SessionGameIds(loginRepository, lobbyRepository),
                app.balance.viewmodel.BalanceFactory(loginRepository, balanceRepository), app.home2.LinkUseCase(homeRepository),
                app.member.launch.CurrencyUseCase(loginRepository), app.core.util.CurrencyFormatter(), app.home2.IdListUseCase(homeRepository),
                app.home2.HomeInteractorHolder(homeRepository), app.lobby.HomeIdsLoader(homeRepository),
                MenuUseCase(context, homeRepository, loginRepository, sharedPreferenceDataSource),
                app.lobby.CasinoLobbyMapper(loginRepository, lobbyRepository),
                app.di.usecase.lobby.recent.GetRecentlyPlayedUseCase(loginRepository, lobbyRepository),
                app.home2.NoticeUseCase(homeRepository), sharedPreferenceDataSource)
            bbin.mobile.viewmodel.home.HomeCategoryViewModel::class.java ->
                bbin.mobile.viewmodel.home.HomeCategoryViewModel(homeRepository, loginRepository, lobbyRepository)
            SplashViewModel::class.java -> SplashViewModel(
                context,
                DomainSyncUseCase(domainRepository),
                DomainResolver(domainRepository),
                DomainIdQueryUseCase(domainRepository)
            )
            LoginMainViewModel::class.java -> LoginMainViewModel(
                AppUpdateChecker(loginRepository, AppVersionUtils()),
                LoginStatusFetcher(loginRepository),
                BackendSwitchSync(loginRepository, sharedPreferenceDataSource)
            )
            LoginPasswordTabViewModel::class.java -> LoginPasswordTabViewModel(
                VerifyTypeQuery(loginRepository),
                PwdLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider,
                GameCatalogProvider.provideGameCatalog(loginRepository)
            )
            LoginSelectViewModel::class.java -> LoginSelectViewModel(
                UserLoginListUseCase(loginRepository),
                PatternLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider,
                loginRepository
            )
            LoginQRScanViewModel::class.java -> LoginQRScanViewModel(QrCodeLoginUseCase(loginRepository))
            LoginGestureViewModel::class.java -> LoginGestureViewModel(
                deviceIdProvider,
                SyncServiceProvider.provideSyncService(loginRepository),
                BalanceStoreProvider.provideBalanceStore(loginRepository),
                UserSessionUseCase(loginRepository),
                AppUpdateChecker(loginRepository, AppVersionUtils())
            )
            ForgetPwdViewModel::class.java -> ForgetPwdViewModel(
                ImageVerifier(loginRepository),
                ForgetPasswordRequester(loginRepository),
                VerifyCodeLoader(registerRepository)
            )
            RegisterViewModel::class.java -> RegisterViewModel(
                RegisterIdLoader(registerRepository),
                RegisterEntityLoader(registerRepository),
                SecurimageLoader(registerRepository),
                AccountChecker(registerRepository),
                NickNameChecker(registerRepository),
                IntrChecker(registerRepository),
                RegisterDataChecker(registerRepository),
                CGPayChecker(registerRepository),
                MessageQueueProvider.provideMessageQueue(registerRepository),
                deviceIdProvider
            )
            ResentEmailViewModel::class.java -> ResentEmailViewModel(
                ImageVerifier(loginRepository),
                LoginSessionProvider.provideLoginSession(registerRepository),
                VerifyCodeLoader(registerRepository)
            )
            PatternSettingViewModel::class.java -> PatternSettingViewModel(
                GestureLoginManager(loginRepository),
                SyncServiceProvider.provideSyncService(loginRepository)
            )
            AccountSelectViewModel::class.java -> AccountSelectViewModel(
                UserLoginListUseCase(loginRepository),
                PatternLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider,
                loginRepository
            )
            MainTabViewModel::class.java -> MainTabViewModel(
                SettlementServiceProvider.provideSettlementService(loginRepository, lobbyRepository),
                GetRecentlyPlayedUseCase(loginRepository, lobbyRepository),
                AccountStoreProvider.provideAccountStore(loginRepository, onlineServiceSource),
                LoginStatusUseCase(loginRepository),
                UserSessionUseCase(loginRepository),
                CheckVerifyUseCase(loginRepository, ralleToRepository),
                SessionIdLoader(homeRepository, loginRepository),
                ConfigLoader(homeRepository),
                CasinoCategoryLoader(loginRepository, lobbyRepository),
                UserStateStoreProvider.provideUserStateStore(homeRepository, sharedPreferenceDataSource),
                PasswordChangeChecker(loginRepository, sharedPreferenceDataSource),
                ProductIdLoader(loginRepository, lobbyRepository),
                MemberValueUseCase(loginRepository, memberRepository),
                OrderServiceProvider.provideOrderService(loginRepository, memberRepository),
                sharedPreferenceDataSource,
                ChatServiceProvider.provideChatService(loginRepository, pushRepository),
                deviceIdProvider,
                GetPushSetting(loginRepository, pushRepository),
                SetPushUseCase(loginRepository, pushRepository),
                CustomMenuUseCase(homeRepository),
                TrackingServiceProvider.provideTrackingService(context, homeRepository, loginRepository, sharedPreferenceDataSource),
                CommonInfoUseCase(loginRepository, memberRepository)
            )
            PatternSwitchViewModel::class.java -> PatternSwitchViewModel(
                UserFlagLoader(loginRepository),
                LoginStatusFetcher(loginRepository),
                GestureLoginManager(loginRepository),
                UserSessionUseCase(loginRepository)
            )
            bbin.mobile.viewmodel.main.PasswordEditorViewModel::class.java -> bbin.mobile.viewmodel.main.PasswordEditorViewModel(
                app.member.launch.EditPwdUseCase(loginRepository, memberRepository),
                app.member.launch.IgnorePwdChgUseCase(homeRepository),
                sharedPreferenceDataSource
            )
            else -> modelClass.getDeclaredConstructor().newInstance()
        } as T
    }
}
