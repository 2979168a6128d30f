/*
 * Builds the app's dependencies by hand. ProviderLocator holds one Graph, created by init from the
 * Application. Graph keeps the database, the OkHttpClient, the Retrofit instance and every
 * repository as lazy properties: the first read builds the object along with whatever it reads,
 * and later reads return that same object. The create functions and the view-model factory build a
 * new use case on every call around those shared repositories, so use cases are not shared between
 * view models while repositories are. Anything that reads graph needs init to have run first; the
 * Java provider classes reach this object through ProviderLocator.INSTANCE.
 */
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
import app.home.HomeRepositoryImpl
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
import app.deposit2.FreeTransferWalletQueryUseCase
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

    /**
     * Only init sets this. Reading it before init throws UninitializedPropertyAccessException, and
     * so does reading database, viewModelFactory or feedBackHelper, since they read it.
     */
    lateinit var graph: Graph
        private set

    /**
     * Call this once with the Application, before any view model or provider asks for a
     * dependency. A second call replaces the whole Graph: later reads get newly built
     * repositories, while objects already handed out keep the old ones.
     */
    fun init(application: Application) {
        graph = Graph(application)
    }

    /**
     * This is a getter, not a stored value, so each read goes to the current graph, whose lazy
     * database is built on first access.
     */
    val database get() = graph.database

    /**
     * Also a getter. The factory object itself lives in Graph and is created with it, so it stays
     * the same object until init runs again.
     */
    val viewModelFactory: ViewModelProvider.Factory get() = graph.viewModelFactory

    // The main tab's use cases, which the *Provider classes of this package hand out.
    fun createOnlineServiceLoader(loginRepository: LoginRepository, onlineServiceSource: OnlineServiceSource) =
        OnlineServiceLoader(loginRepository, onlineServiceSource)

    /**
     * Like every create function here, this takes its dependencies as arguments and never reads
     * graph, so it works even before init; each call returns a new object.
     */
    fun createCarouselRecommend(lobbyRepository: LobbyRepository) = app.lobby2.CarouselRecommend(lobbyRepository)

    /**
     * Arguments are passed straight through in the same order. The two repositories have different
     * types, so a swapped call fails to compile instead of wiring the wrong repository.
     */
    fun createCouponService(lobbyRepository: LobbyRepository, loginRepository: LoginRepository) =
        app.di.domain.lobby.coupon.CouponService(lobbyRepository, loginRepository)

    /**
     * Builds a grouper over the lobby and home repositories; each call gives a separate grouper
     * with no link to earlier ones.
     */
    fun createCasinoOrderGrouper(lobbyRepository: LobbyRepository, homeRepository: HomeRepository) =
        app.lobby.order.CasinoOrderGrouper(lobbyRepository, homeRepository)

    /**
     * Takes three repositories, login first. The RecommendTabViewModel and CasinoViewModel
     * branches each ask AllActivityLoaderProvider for their own loader, so the two view models do
     * not hold the same loader object.
     */
    fun createAllActivityLoader(loginRepository: LoginRepository, lobbyRepository: LobbyRepository, homeRepository: HomeRepository) =
        app.lobby.activity.AllActivityLoader(loginRepository, lobbyRepository, homeRepository)

    /**
     * Pairs the login repository with the RalleTo repository; RalleToBindViewModel receives its
     * use case through EditStatusUseCaseProvider.
     */
    fun createEditStatusUseCase(loginRepository: LoginRepository, ralleToRepository: app.ralleto.repository.RalleToRepository) =
        app.ralleto.EditStatusUseCase(loginRepository, ralleToRepository)

    /**
     * Builds a NaviResolver from the login and home repositories; MainViewModel receives its
     * resolver through NaviResolverProvider.
     */
    fun createNaviResolver(loginRepository: LoginRepository, homeRepository: HomeRepository) =
        app.session.NaviResolver(loginRepository, homeRepository)

    /**
     * Login repository first here, while createCouponService takes lobby first; each function
     * forwards its arguments in its own parameter order.
     */
    fun createCasinoLobbyMapper(loginRepository: LoginRepository, lobbyRepository: LobbyRepository) =
        CasinoLobbyMapper(loginRepository, lobbyRepository)

    /**
     * MainTabViewModel receives one of these through UpdatePushUseCaseProvider each time it is
     * built, over Graph's shared login and push repositories.
     */
    fun createUpdatePushUseCase(loginRepository: LoginRepository, pushRepository: PushRepository) =
        UpdatePushUseCase(loginRepository, pushRepository)

    /**
     * Takes the same pair of repositories as createEditPwdUseCase and createPasswordModifier, and
     * each of the three yields an independent object.
     */
    fun createMemberInfoUseCase(loginRepository: LoginRepository, memberRepository: MemberRepository) =
        MemberInfoUseCase(loginRepository, memberRepository)

    // The member centre's use cases, which the *Provider classes of this package hand out.
    fun createEditPwdUseCase(loginRepository: LoginRepository, memberRepository: MemberRepository) =
        app.member.launch.EditPwdUseCase(loginRepository, memberRepository)

    /**
     * Called from PasswordModifierProvider.providePasswordModifier, which adds the null check;
     * WithdrawalPwdViewModel's factory branch goes through that provider.
     */
    fun createPasswordModifier(loginRepository: LoginRepository, memberRepository: MemberRepository) =
        app.member.launch.PasswordModifier(loginRepository, memberRepository)

    /**
     * Needs only the home repository, not the login one.
     */
    fun createIgnorePwdChgUseCase(homeRepository: HomeRepository) = app.member.launch.IgnorePwdChgUseCase(homeRepository)

    /**
     * Needs a Context as well as three shared objects. Graph's factory passes its Application
     * context, so the use case gets an application-scoped Context rather than a screen's.
     */
    fun createMenuUseCase(context: Context, homeRepository: HomeRepository, loginRepository: LoginRepository,
                          dsPrefs: SharedPreferenceDataSource) = MenuUseCase(context, homeRepository, loginRepository, dsPrefs)

    /**
     * Takes the preference data source as well as the home repository; Graph passes its single
     * lazy SharedPreferenceDataSource.
     */
    fun createFavoriteIdsUseCase(homeRepository: HomeRepository, sharedPrefDs: SharedPreferenceDataSource) =
        FavoriteIdsUseCase(homeRepository, sharedPrefDs)

    /**
     * Each call yields a new object; HomeViewModel's branch builds its own NewsUseCase by
     * constructor.
     */
    fun createNewsUseCase(homeRepository: HomeRepository) = app.home2.NewsUseCase(homeRepository)

    /**
     * HomeViewModel receives its instance through NewsRequestUseCaseProvider.
     */
    fun createNewsRequestUseCase(homeRepository: HomeRepository) = app.home2.NewsRequestUseCase(homeRepository)

    // The message use cases, which the *Provider classes of this package hand out.
    fun createGetMessageIds(loginRepository: LoginRepository, messageRepository: bbin.mobile.data.message.MessageRepository) =
        app.usecase.message.GetMessageIds(loginRepository, messageRepository)

    /**
     * Has the same signature as createGetMessageIds. NewsViewModel's branch builds both message-id
     * use cases by constructor over Graph's one message repository.
     */
    fun createGetUserMessageIds(loginRepository: LoginRepository, messageRepository: bbin.mobile.data.message.MessageRepository) =
        app.usecase.message.GetUserMessageIds(loginRepository, messageRepository)

    /**
     * Login repository first, then the message repository, as in each of the four message
     * functions.
     */
    fun createObserveUserNews(loginRepository: LoginRepository, messageRepository: bbin.mobile.data.message.MessageRepository) =
        app.usecase.message.ObserveUserNews(loginRepository, messageRepository)

    /**
     * MessageViewModel's branch constructs its own DeleteMessages from Graph's repositories.
     */
    fun createDeleteMessages(loginRepository: LoginRepository, messageRepository: bbin.mobile.data.message.MessageRepository) =
        app.message.DeleteMessages(loginRepository, messageRepository)

    /**
     * The parameter named api takes a FeedbackRepository, the same type as Graph's
     * feedbackRepository.
     */
    fun createMyFeedBackContentFetcher(loginRepository: LoginRepository, api: app.deposit.FeedbackRepository) =
        app.feedback2.MyFeedBackContentFetcher(loginRepository, api)

    // The login and register use cases, which the *Provider classes of this package hand out.
    fun createAppStatusController(loginRepository: LoginRepository) = AppStatusController(loginRepository)

    /**
     * PatternVerifierProvider reaches this and adds a null check; LoginGestureViewModel and
     * PatternSettingViewModel each receive their own verifier that way.
     */
    fun createPatternVerifier(loginRepository: LoginRepository) = PatternVerifier(loginRepository)

    /**
     * Reached from PasswordLoginProvider.providePasswordLogin when LoginPasswordTabViewModel is
     * built.
     */
    fun createPasswordLogin(loginRepository: LoginRepository) = PasswordLogin(loginRepository)

    /**
     * The gesture, query and insert use cases here each need only the login repository.
     */
    fun createGestureLoginUseCase(loginRepository: LoginRepository) = GestureLoginUseCase(loginRepository)

    fun createUserLoginQuery(loginRepository: LoginRepository) = UserLoginQuery(loginRepository)

    fun createUserLoginInsertUseCase(loginRepository: LoginRepository) = UserLoginInsertUseCase(loginRepository)

    /**
     * The register-side functions take the register repository, which Graph builds from its own
     * RegisterApi, DAO and a separate LoginApi proxy.
     */
    fun createUserRegisterer(registerRepository: RegisterRepository) = UserRegisterer(registerRepository)

    /**
     * ResentEmailViewModel gets its resender through MailResenderProvider.
     */
    fun createMailResender(registerRepository: RegisterRepository) = MailResender(registerRepository)

    // Withdrawal, wallet transfer and balance.
    fun createPageInfoApi(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        s.a.m.d.cgpay.PageInfoApi(loginRepository, depositRepository)

    /**
     * The s.a.m.d classes are written fully qualified because they are not imported; each is built
     * from the login and deposit repositories.
     */
    fun createCGPayDispensingDisplayApi(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        s.a.m.d.cgpay.CGPayDispensingDisplayApi(loginRepository, depositRepository)

    /**
     * DispensingSendViewModel receives its checker through CheckDispensingApiProvider, one per
     * view model.
     */
    fun createCheckDispensingApi(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        s.a.m.d.deposit.CheckDispensingApi(loginRepository, depositRepository)

    /**
     * Besides createPayFastMaintainFlow, this is the only create function that also takes the
     * maintain repository; TransViewModel reaches it through TransferBalanceUseCaseProvider.
     */
    fun createTransferBalanceUseCase(loginRepository: LoginRepository, depositRepository: DepositRepository,
                                     maintainRepository: MaintainRepository) =
        app.deposit2.TransferBalanceUseCase(loginRepository, depositRepository, maintainRepository)

    // The deposit use cases the dagger-style providers (CGPayAccountApiProvider, PayCompanyAccountListProvider, ...) hand out.
    fun createCGPayAccountApi(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        s.a.m.d.cgpay.CGPayAccountApi(loginRepository, depositRepository)

    /**
     * Called from PayCompanyAccountListProvider.providePayCompanyAccountList, which throws if the
     * result is null.
     */
    fun createPayCompanyAccountList(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        deposit.payCompany.PayCompanyAccountList(loginRepository, depositRepository)

    /**
     * Builds the deposit object from the same two repositories as the other pay-company functions.
     */
    fun createPayCompanyDeposit(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        deposit.payCompany.PayCompanyDeposit(loginRepository, depositRepository)

    /**
     * The one deposit function here that takes no login repository; callers pass only the deposit
     * repository.
     */
    fun createPayQuickDefaultService(depositRepository: DepositRepository) = app.deposit.quick.PayQuickDefaultService(depositRepository)

    /**
     * Each call builds a channel use case over the given pair, and nothing is cached between
     * calls.
     */
    fun createPaymentChannelUseCase(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        app.deposit2.PaymentChannelUseCase(loginRepository, depositRepository)

    /**
     * PayCompanyDisplayProvider and PayCompanyUserDataProvider route to this function and the next
     * one.
     */
    fun createPayCompanyDisplay(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        deposit.payCompany.PayCompanyDisplay(loginRepository, depositRepository)

    fun createPayCompanyUserData(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        deposit.payCompany.PayCompanyUserData(loginRepository, depositRepository)

    /**
     * PayQuickDepositServiceProvider routes here, and PayQuickDataServiceProvider routes to the
     * function below.
     */
    fun createPayQuickDepositService(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        app.deposit.quick.PayQuickDepositService(loginRepository, depositRepository)

    fun createPayQuickDataService(loginRepository: LoginRepository, depositRepository: DepositRepository) =
        app.deposit.quick.PayQuickDataService(loginRepository, depositRepository)

    /**
     * Takes three repositories in the order login, deposit, maintain, the same order
     * PayFastMaintainFlowProvider's static method passes them.
     */
    fun createPayFastMaintainFlow(loginRepository: LoginRepository, depositRepository: DepositRepository,
                                  maintainRepository: MaintainRepository) =
        app.deposit.payfast.PayFastMaintainFlow(loginRepository, depositRepository, maintainRepository)

    /** The floating feedback button of a page, shown by the site's feedback switch. */
    fun feedBackHelper(): app.core.ui.widget.feedback.FeedBackHelper = bbin.mobile.ui.view.feedback.FeedBackImpl(
        app.member.launch.CommonInfoLiveUseCase(graph.loginRepository, graph.memberRepository))

    /**
     * The arguments are swapped on the way through: callers pass the balance repository first, but
     * BalanceIdProvider receives the login repository first. Because the types differ, passing
     * them in the constructor's order here would not compile.
     */
    fun createBalanceIdProvider(repository: BalanceRepository, loginRepository: LoginRepository) =
        app.balance.viewmodel.BalanceIdProvider(loginRepository, repository)
}

/**
 * Owns one instance of each shared dependency for one Application. Kotlin's lazy is synchronized
 * by default, so each initializer runs once even if two threads read the property at the same
 * moment. Properties may read each other regardless of declaration order, because a lazy
 * initializer runs only on first read.
 */
class Graph(val application: Application) {

    /**
     * The Application serves as the Context, so the Context handed to repositories and use cases
     * is application-scoped.
     */
    val context: Context get() = application

    /**
     * Built on first read; every DAO below comes from this one database object through
     * DatabaseDaoFactory.
     */
    val database by lazy { DatabaseDaoFactory.appDatabase(context) }

    /**
     * The client behind retrofit, also handed to MainViewModel as is. It is built with the
     * Application context and a URL manager from RetrofitUrlManagerProvider.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClientProvider.provideOkHttpClient(context, RetrofitUrlManagerProvider.provideRetrofitUrlManager())
    }

    /**
     * The first read of retrofit builds okHttpClient, and every API interface below is a Retrofit
     * proxy created from this single instance.
     */
    val retrofit: Retrofit by lazy { RetrofitBuilderProvider.provideRetrofitBuilder(okHttpClient) }

    /**
     * Takes a DAO, not an API, so building it needs the database but not retrofit; gameLauncher
     * asks DatabaseDaoFactory for the domain DAO separately.
     */
    val domainRepository: DomainRepository by lazy { DomainRepositoryImpl(DatabaseDaoFactory.domainDao(database)) }

    /**
     * The preference store shared by the login, home, lobby and balance repositories and by many
     * view models. It wraps the private file that PreferenceModule names as the package name
     * followed by _preferences.
     */
    val sharedPreferenceDataSource by lazy {
        SharedPreferenceDataSourceProvider.provideSharedPreferenceDataSource(PreferenceModule.createSharedPreferences(context))
    }

    /**
     * Built from the Application context and passed to the password, select, gesture, register,
     * account-select and main-tab view models.
     */
    val deviceIdProvider by lazy { PreferenceModule.createDeviceIdProvider(context) }

    /**
     * Wraps a Retrofit proxy for RalleToApi; the password login and pattern login use cases and
     * the RalleTo pages all read this one repository.
     */
    val ralleToRepository: RalleToRepository by lazy { RalleToRepositoryImpl(retrofit.create(RalleToApi::class.java)) }

    /**
     * Creates its own LoginApi proxy instead of reusing loginRepository's, so reading this does
     * not build loginRepository.
     */
    val registerRepository: RegisterRepository by lazy {
        RegisterRepositoryImpl(
            RegisterApiProvider.provideRegisterApi(retrofit),
            DatabaseDaoFactory.registerDao(database),
            retrofit.create(LoginApi::class.java)
        )
    }

    /**
     * Needs retrofit, the database and the preference store, so its first read builds any of those
     * three that do not exist yet.
     */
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

    /**
     * Takes loginRepository as a dependency, so the first read of homeRepository also builds
     * loginRepository if needed.
     */
    val homeRepository: HomeRepository by lazy {
        HomeRepositoryImpl(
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

    /**
     * Eleven positional arguments; the preference store comes second to last, just before the
     * pre-activity DAO.
     */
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

    /**
     * Backed by an ITalkingApi proxy. The OnlineServiceLoader objects built in the factory and
     * through OnlineServiceLoaderProvider all read this shared source.
     */
    val onlineServiceSource: OnlineServiceSource by lazy { OnlineServiceSourceImpl(retrofit.create(ITalkingApi::class.java)) }

    /**
     * Reads DatabaseDaoFactory.memberDao, as memberRepository does; each asks for the DAO
     * separately.
     */
    val pushRepository: PushRepository by lazy {
        PushRepositoryImpl(retrofit.create(PushApi::class.java), DatabaseDaoFactory.memberDao(database))
    }

    /** The member's news, messages and personal asks (Room cache and MessageApi). */
    val messageRepository: bbin.mobile.data.message.MessageRepository by lazy {
        // A MessageApi proxy plus the news-and-message DAO; the message, reply and news view
        // models below all read this one instance.
        bbin.mobile.data.message.MessageRepositoryImpl(retrofit.create(bbin.mobile.data.api.message.MessageApi::class.java),
            DatabaseDaoFactory.userNewsAndMessageDao(database))
    }

    /** The member's feedback (FeedbackApi). */
    val feedbackRepository: app.deposit.FeedbackRepository by lazy {
        // The implementation lives in app.feedback while the interface is
        // app.deposit.FeedbackRepository; a FeedbackApi proxy is its only argument.
        app.feedback.FeedbackRepositoryImpl(retrofit.create(bbin.mobile.data.api.feedback.FeedbackApi::class.java))
    }

    /** Images attached to messages and feedback, uploaded to the common info's upload address. */
    val imageUpload by lazy {
        // Reading this also builds loginRepository and memberRepository. The view models that
        // attach images (reply, reply detail, feedback send and feedback detail) share this one
        // uploader.
        app.message.ImageUpload(loginRepository, memberRepository,
            bbin.mobile.data.message.ImageUploader(retrofit.create(bbin.mobile.data.api.message.UploadImgApi::class.java)))
    }

    /** The in-app broadcast socket of the logged-in session. */
    val pushSocketManager by lazy { app.usecase.push.PushSocketManager(loginRepository, pushRepository) }

    /**
     * Declared after imageUpload reads it; this works because lazy initializers run on first read,
     * not in declaration order.
     */
    val memberRepository: MemberRepository by lazy {
        MemberRepositoryImpl(retrofit.create(MemberApi::class.java), DatabaseDaoFactory.memberDao(database))
    }

    /**
     * Takes a DepositApi proxy and two DAOs; the withdrawal, transfer and deposit objects in the
     * factory pair it with loginRepository.
     */
    val depositRepository: DepositRepository by lazy {
        DepositRepositoryImpl(
            retrofit.create(DepositApi::class.java),
            DatabaseDaoFactory.depositDao(database),
            DatabaseDaoFactory.payCompanyUserDataDao(database)
        )
    }

    /**
     * Also takes gameNameMappingDao, which loginRepository uses too; each asks DatabaseDaoFactory
     * for it separately.
     */
    val balanceRepository: BalanceRepository by lazy {
        BalanceRepositoryImpl(
            retrofit.create(BalanceApi::class.java),
            DatabaseDaoFactory.balanceDao(database),
            DatabaseDaoFactory.gameNameMappingDao(database),
            sharedPreferenceDataSource
        )
    }

    /**
     * Constructed directly, with no Impl class, from just a MaintainApi proxy.
     */
    val maintainRepository by lazy { MaintainRepository(retrofit.create(MaintainApi::class.java)) }

    /** The game links by kind (maintenance gate, wallet transfer, link, one-time session). */
    val gameLinkService by lazy { app.lobby.gamelink.GameLinkService(context, loginRepository, lobbyRepository, depositRepository) }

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
        // The final cast is unchecked. It holds because each branch builds exactly the class it
        // matched, and the else branch builds modelClass itself. A class not listed here is
        // created by reflection through its no-argument constructor; a class without one makes
        // getDeclaredConstructor throw NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            // when compares Class objects for equality, so only the exact class matches, and a
            // subclass of a listed view model falls through to else. ViewModelProvider calls
            // create only when its store holds no instance for the key, so each stored view model
            // keeps the objects built for it here.
            bbin.mobile.viewmodel.member.message.MessageMainViewModel::class.java -> bbin.mobile.viewmodel.member.message.MessageMainViewModel(
                app.message.PersonalAskQuery(loginRepository, messageRepository))
            // Gets its own PersonalAskQuery, separate from MessageMainViewModel's, over the same
            // two shared repositories.
            bbin.mobile.viewmodel.member.message.MyReplyViewModel::class.java -> bbin.mobile.viewmodel.member.message.MyReplyViewModel(
                app.message.PersonalAskQuery(loginRepository, messageRepository))
            // Takes the shared imageUpload, so the first creation of this view model also builds
            // that uploader and, through it, memberRepository.
            bbin.mobile.viewmodel.member.message.MyReplyDetailViewModel::class.java -> bbin.mobile.viewmodel.member.message.MyReplyDetailViewModel(
                app.message.FeedbackContentQuery(loginRepository, messageRepository), app.message.ReplyPersonalMsgSender(loginRepository, messageRepository),
                imageUpload)
            // Four push use cases, each one new and each over loginRepository and pushRepository.
            bbin.mobile.viewmodel.member.pushnotification.PushNotificationSettingViewModel::class.java ->
                bbin.mobile.viewmodel.member.pushnotification.PushNotificationSettingViewModel(app.usecase.push.GetPushSetting(loginRepository, pushRepository),
                    app.usecase.push.SetPushUseCase(loginRepository, pushRepository), app.usecase.push.GetPushId(loginRepository, pushRepository),
                    app.usecase.push.GetPushSwitch(loginRepository, pushRepository))
            // Push history reads the same shared pushRepository as the push settings page.
            bbin.mobile.viewmodel.member.pushnotification.PushNotificationViewModel::class.java ->
                bbin.mobile.viewmodel.member.pushnotification.PushNotificationViewModel(app.usecase.push.GetPushHistory(loginRepository, pushRepository))
            // Receives ReplyPersonalMsg, whereas MyReplyDetailViewModel receives
            // ReplyPersonalMsgSender; the two are different classes.
            bbin.mobile.viewmodel.member.message.MessageReplyViewModel::class.java -> bbin.mobile.viewmodel.member.message.MessageReplyViewModel(
                app.message.ReplyPersonalMsg(loginRepository, messageRepository), imageUpload)
            // Four message objects, including a MessageListLiveData, all over the shared message
            // repository and built anew for each view model.
            bbin.mobile.viewmodel.member.message.MessageViewModel::class.java -> bbin.mobile.viewmodel.member.message.MessageViewModel(
                app.message.MsgDetailQuery(loginRepository, messageRepository), app.message.PersonalMsgReadMarker(loginRepository, messageRepository),
                app.message.DeleteMessages(loginRepository, messageRepository), app.message.MessageListLiveData(loginRepository, messageRepository))
            // Listed explicitly, although it is built the same way the else branch would build it,
            // by its no-argument constructor.
            bbin.mobile.viewmodel.member.feedback.FeedBackViewModel::class.java -> bbin.mobile.viewmodel.member.feedback.FeedBackViewModel()
            // An info fetcher, a sender and the shared image uploader; both use cases read
            // feedbackRepository.
            bbin.mobile.viewmodel.member.feedback.FeedBackSendViewModel::class.java -> bbin.mobile.viewmodel.member.feedback.FeedBackSendViewModel(
                app.feedback2.FeedBackInfoFetcher(loginRepository, feedbackRepository), app.feedback2.FeedBackSender(loginRepository, feedbackRepository),
                imageUpload)
            // Gets only the fetcher, without a sender.
            bbin.mobile.viewmodel.member.feedback.MyFeedBackViewModel::class.java -> bbin.mobile.viewmodel.member.feedback.MyFeedBackViewModel(
                app.feedback2.MyFeedBackFetcher(loginRepository, feedbackRepository))
            // Uses MyFeedBackSender, a different class from the FeedBackSender given to
            // FeedBackSendViewModel.
            bbin.mobile.viewmodel.member.feedback.FeedBackDetailViewModel::class.java -> bbin.mobile.viewmodel.member.feedback.FeedBackDetailViewModel(
                app.feedback2.MyFeedBackContentFetcher(loginRepository, feedbackRepository), app.feedback2.MyFeedBackSender(loginRepository, feedbackRepository),
                imageUpload)
            // Three message use cases in the order user ids, message ids, news observer.
            bbin.mobile.viewmodel.member.news.NewsViewModel::class.java -> bbin.mobile.viewmodel.member.news.NewsViewModel(
                app.usecase.message.GetUserMessageIds(loginRepository, messageRepository),
                app.usecase.message.GetMessageIds(loginRepository, messageRepository),
                app.usecase.message.ObserveUserNews(loginRepository, messageRepository))
            // The widest branch. It reads most of the shared repositories plus okHttpClient,
            // gameLinkService and pushSocketManager, so the first creation of MainViewModel builds
            // many lazy properties at once.
            MainViewModel::class.java -> MainViewModel(context, loginRepository, sharedPreferenceDataSource, DomainInsertUseCase(domainRepository),
                LogoutUseCase(loginRepository, depositRepository), AppStatusControllerProvider.provideAppStatusController(loginRepository),
                balanceRepository, FreeTransferWalletQueryUseCase(loginRepository, depositRepository),
                gameLauncher, MemberUrlUseCase(memberRepository), EmergencyMaintainQuery(loginRepository, maintainRepository),
                homeRepository, pushRepository, okHttpClient,
                NaviResolverProvider.provideNaviResolver(loginRepository, homeRepository), gameLinkService, pushSocketManager,
                lobbyRepository)
            // Shares gameLauncher with the member pages but gets a fresh MemberUrlUseCase.
            EventOfferViewModel::class.java -> EventOfferViewModel(gameLauncher, MemberUrlUseCase(memberRepository))
            // Needs only the shared gameLinkService.
            bbin.mobile.viewmodel.game.GameViewModel::class.java -> bbin.mobile.viewmodel.game.GameViewModel(gameLinkService)
            // Builds its OnlineServiceLoader by constructor, without the null check that
            // OnlineServiceLoaderProvider adds for MainTabViewModel.
            bbin.mobile.viewmodel.norranex.NorraNexViewModel::class.java -> bbin.mobile.viewmodel.norranex.NorraNexViewModel(OnlineServiceLoader(loginRepository, onlineServiceSource))
            // Seven loaders over the login, lobby and home repositories and the preference store;
            // its AllActivityLoader is separate from CasinoViewModel's.
            bbin.mobile.viewmodel.recommend.RecommendTabViewModel::class.java -> bbin.mobile.viewmodel.recommend.RecommendTabViewModel(
                app.lobby2.RecommendGameLoader(loginRepository, lobbyRepository, homeRepository),
                app.lobby2.OrderedRecommendList(lobbyRepository, homeRepository),
                AllActivityLoaderProvider.provideAllActivityLoader(loginRepository, lobbyRepository, homeRepository),
                app.lobby.activity.SortedActivityLoader(lobbyRepository, homeRepository),
                app.lobby.activity.BBActivityLoader(loginRepository, lobbyRepository),
                app.lobby.activity.PreActivityRemindLoader(loginRepository, lobbyRepository, sharedPreferenceDataSource),
                app.lobby.activity.PreActivityListLoader(lobbyRepository, homeRepository))
            // Needs one loader over the login and lobby repositories.
            bbin.mobile.viewmodel.casino.BlockChainViewModel::class.java -> bbin.mobile.viewmodel.casino.BlockChainViewModel(
                app.lobby.product.BlockChainLoader(loginRepository, lobbyRepository))
            // Nine arguments, from the order submitter through to ConfigLoader. Kotlin binds them
            // by position, so their order has to match the constructor's.
            bbin.mobile.viewmodel.casino.CasinoViewModel::class.java -> bbin.mobile.viewmodel.casino.CasinoViewModel(
                app.lobby.order.CasinoOrderSubmitter(loginRepository, lobbyRepository),
                CasinoOrderGrouperProvider.provideCasinoOrderGrouper(lobbyRepository, homeRepository),
                ProductIdLoader(loginRepository, lobbyRepository),
                app.lobby.ProductListLoader(lobbyRepository, homeRepository, loginRepository),
                AllActivityLoaderProvider.provideAllActivityLoader(loginRepository, lobbyRepository, homeRepository),
                app.lobby.activity.ActivityListLoader(lobbyRepository),
                app.lobby2.CasinoCarouselLoader(loginRepository, lobbyRepository),
                CarouselRecommendProvider.provideCarouselRecommend(lobbyRepository),
                ConfigLoader(homeRepository))
            // Builds a BalanceViewModel and a BalanceFactory as ordinary constructor arguments,
            // not through this factory, so neither is put in any ViewModelStore by this call.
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
                app.home2.NoticeUseCase(homeRepository), sharedPreferenceDataSource,
                NewsRequestUseCaseProvider.provideNewsRequestUseCase(homeRepository))
            // Gets the three repositories themselves rather than use cases.
            bbin.mobile.viewmodel.home.HomeCategoryViewModel::class.java ->
                bbin.mobile.viewmodel.home.HomeCategoryViewModel(homeRepository, loginRepository, lobbyRepository)
            // The domain sync, resolve and id-query use cases share domainRepository, which needs
            // only the database and not retrofit.
            SplashViewModel::class.java -> SplashViewModel(
                context,
                DomainSyncUseCase(domainRepository),
                DomainResolver(domainRepository),
                DomainIdQueryUseCase(domainRepository)
            )
            // A new AppUpdateChecker with its own AppVersionUtils; LoginGestureViewModel's branch
            // makes another pair.
            LoginMainViewModel::class.java -> LoginMainViewModel(
                AppUpdateChecker(loginRepository, AppVersionUtils()),
                LoginStatusFetcher(loginRepository),
                BackendSwitchSync(loginRepository, sharedPreferenceDataSource)
            )
            // Gets its PasswordLogin through PasswordLoginProvider, so that provider's null check
            // applies; the password login use case also needs the RalleTo repository.
            LoginPasswordTabViewModel::class.java -> LoginPasswordTabViewModel(
                VerifyTypeQuery(loginRepository),
                PwdLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider,
                PasswordLoginProvider.providePasswordLogin(loginRepository)
            )
            // Takes the same four arguments as AccountSelectViewModel's branch, but each branch
            // builds its own use cases.
            LoginSelectViewModel::class.java -> LoginSelectViewModel(
                UserLoginListUseCase(loginRepository),
                PatternLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider,
                loginRepository
            )
            // QR login needs only the login repository.
            LoginQRScanViewModel::class.java -> LoginQRScanViewModel(QrCodeLoginUseCase(loginRepository))
            // The verifier and the status controller come from provider classes, while the
            // user-session use case and the update checker are built directly.
            LoginGestureViewModel::class.java -> LoginGestureViewModel(
                deviceIdProvider,
                PatternVerifierProvider.providePatternVerifier(loginRepository),
                AppStatusControllerProvider.provideAppStatusController(loginRepository),
                UserSessionUseCase(loginRepository),
                AppUpdateChecker(loginRepository, AppVersionUtils())
            )
            // Mixes repositories: the image verifier and the password requester use
            // loginRepository, and the code loader uses registerRepository.
            ForgetPwdViewModel::class.java -> ForgetPwdViewModel(
                ImageVerifier(loginRepository),
                ForgetPasswordRequester(loginRepository),
                VerifyCodeLoader(registerRepository)
            )
            // Ten positional arguments: eight register loaders and checkers, then the registerer
            // from UserRegistererProvider, then deviceIdProvider last.
            RegisterViewModel::class.java -> RegisterViewModel(
                RegisterIdLoader(registerRepository),
                RegisterEntityLoader(registerRepository),
                SecurimageLoader(registerRepository),
                AccountChecker(registerRepository),
                NickNameChecker(registerRepository),
                IntrChecker(registerRepository),
                RegisterDataChecker(registerRepository),
                CGPayChecker(registerRepository),
                UserRegistererProvider.provideUserRegisterer(registerRepository),
                deviceIdProvider
            )
            // Uses the same ImageVerifier and VerifyCodeLoader pairing as ForgetPwdViewModel, with
            // a mail resender between them.
            ResentEmailViewModel::class.java -> ResentEmailViewModel(
                ImageVerifier(loginRepository),
                MailResenderProvider.provideMailResender(registerRepository),
                VerifyCodeLoader(registerRepository)
            )
            // GestureLoginManager and PatternVerifier both read only loginRepository.
            PatternSettingViewModel::class.java -> PatternSettingViewModel(
                GestureLoginManager(loginRepository),
                PatternVerifierProvider.providePatternVerifier(loginRepository)
            )
            // Built the same way as LoginSelectViewModel's branch; the two view models do not
            // share these use case objects.
            AccountSelectViewModel::class.java -> AccountSelectViewModel(
                UserLoginListUseCase(loginRepository),
                PatternLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider,
                loginRepository
            )
            // Twenty-two positional arguments; Kotlin binds them by position, so inserting one
            // means matching the constructor's order exactly. The repositories are shared, but
            // each use case built by constructor here belongs to this view model alone.
            MainTabViewModel::class.java -> MainTabViewModel(
                CasinoLobbyMapperProvider.provideCasinoLobbyMapper(loginRepository, lobbyRepository),
                GetRecentlyPlayedUseCase(loginRepository, lobbyRepository),
                OnlineServiceLoaderProvider.provideOnlineServiceLoader(loginRepository, onlineServiceSource),
                LoginStatusUseCase(loginRepository),
                UserSessionUseCase(loginRepository),
                CheckVerifyUseCase(loginRepository, ralleToRepository),
                SessionIdLoader(homeRepository, loginRepository),
                ConfigLoader(homeRepository),
                CasinoCategoryLoader(loginRepository, lobbyRepository),
                FavoriteIdsUseCaseProvider.provideFavoriteIdsUseCase(homeRepository, sharedPreferenceDataSource),
                PasswordChangeChecker(loginRepository, sharedPreferenceDataSource),
                ProductIdLoader(loginRepository, lobbyRepository),
                MemberValueUseCase(loginRepository, memberRepository),
                MemberInfoUseCaseProvider.provideMemberInfoUseCase(loginRepository, memberRepository),
                sharedPreferenceDataSource,
                UpdatePushUseCaseProvider.provideUpdatePushUseCase(loginRepository, pushRepository),
                deviceIdProvider,
                GetPushSetting(loginRepository, pushRepository),
                SetPushUseCase(loginRepository, pushRepository),
                CustomMenuUseCase(homeRepository),
                MenuUseCaseProvider.provideMenuUseCase(context, homeRepository, loginRepository, sharedPreferenceDataSource),
                CommonInfoUseCase(loginRepository, memberRepository)
            )
            // Context, gameLauncher and three API objects; PageInfoApi comes through
            // PageInfoApiProvider, while CGPayAccountApi is built by constructor.
            bbin.mobile.viewmodel.member.withdrawal.WithdrawalViewModel::class.java ->
                bbin.mobile.viewmodel.member.withdrawal.WithdrawalViewModel(context, gameLauncher,
                    PageInfoApiProvider.providePageInfoApi(loginRepository, depositRepository),
                    app.member.launch.CheckBankSetUseCase(loginRepository, memberRepository),
                    s.a.m.d.cgpay.CGPayAccountApi(loginRepository, depositRepository))
            // An audit API plus the preference store.
            bbin.mobile.viewmodel.member.withdrawal.DispensingViewModel::class.java ->
                bbin.mobile.viewmodel.member.withdrawal.DispensingViewModel(
                    s.a.m.d.deposit.AuditDepositApi(loginRepository, depositRepository), sharedPreferenceDataSource)
            // The longest list of withdrawal APIs; maintainRepository is passed twice, once inside
            // BalanceRecycleUseCase and once on its own.
            bbin.mobile.viewmodel.member.withdrawal.DispensingSendViewModel::class.java ->
                bbin.mobile.viewmodel.member.withdrawal.DispensingSendViewModel(loginRepository,
                    s.a.m.d.deposit.DispensingDisplayApi(loginRepository, depositRepository),
                    CheckDispensingApiProvider.provideCheckDispensingApi(loginRepository, depositRepository),
                    s.a.m.d.deposit.ApplyDispensingApi(loginRepository, depositRepository),
                    CGPayDispensingDisplayApiProvider.provideCGPayDispensingDisplayApi(loginRepository, depositRepository),
                    s.a.m.d.cgpay.CheckCGPayRealNameApi(loginRepository, depositRepository),
                    s.a.m.d.cgpay.ApplyCGPayDispensingApi(loginRepository, depositRepository),
                    s.a.m.d.cgpay.CGPayDigitalExchangeApi(loginRepository, depositRepository),
                    deposit.crypto.CryptoDispensingDisplay(loginRepository, depositRepository),
                    deposit.crypto.CryptoExchange(loginRepository, depositRepository),
                    deposit.crypto.ApplyCryptoDispensing(loginRepository, depositRepository),
                    app.deposit2.CryptoWalletBindUseCase(loginRepository, depositRepository),
                    app.deposit2.BalanceRecycleUseCase(loginRepository, depositRepository, maintainRepository),
                    maintainRepository, gameLauncher)
            // The transfer, free-transfer and free-transfer query use cases sit beside the raw
            // login and balance repositories.
            bbin.mobile.viewmodel.member.trans.TransViewModel::class.java -> bbin.mobile.viewmodel.member.trans.TransViewModel(
                loginRepository, balanceRepository,
                TransferBalanceUseCaseProvider.provideTransferBalanceUseCase(loginRepository, depositRepository, maintainRepository),
                app.deposit2.FreeTransferWalletUseCase(loginRepository, depositRepository, maintainRepository),
                FreeTransferWalletQueryUseCase(loginRepository, depositRepository), sharedPreferenceDataSource)
            // The member centre's pages.
            bbin.mobile.viewmodel.member.personal.PersonalViewModel::class.java -> bbin.mobile.viewmodel.member.personal.PersonalViewModel(
                context, MemberInfoUseCase(loginRepository, memberRepository), app.ralleto.RalleToSwitchUseCase(loginRepository, ralleToRepository),
                app.register.NickNameChecker(registerRepository), app.member.launch.NicknameModifier(loginRepository, memberRepository),
                MemberValueUseCase(loginRepository, memberRepository), UserSessionUseCase(loginRepository),
                app.member.launch.CommonInfoLiveUseCase(loginRepository, memberRepository), sharedPreferenceDataSource)
            // Gets its EditPwdUseCase through EditPwdUseCaseProvider, while
            // PasswordEditorViewModel's branch builds one by constructor.
            bbin.mobile.viewmodel.member.personal.LoginPwdViewModel::class.java -> bbin.mobile.viewmodel.member.personal.LoginPwdViewModel(
                EditPwdUseCaseProvider.provideEditPwdUseCase(loginRepository, memberRepository), loginRepository, sharedPreferenceDataSource)
            // The modifier comes from PasswordModifierProvider and the existence check is built
            // directly; both read the login and member repositories.
            bbin.mobile.viewmodel.member.personal.WithdrawalPwdViewModel::class.java -> bbin.mobile.viewmodel.member.personal.WithdrawalPwdViewModel(
                PasswordModifierProvider.providePasswordModifier(loginRepository, memberRepository), app.member.launch.ExistenceUseCase(loginRepository, memberRepository))
            // Three device use cases over the login and member repositories, plus the preference
            // store.
            bbin.mobile.viewmodel.member.personal.DeviceViewModel::class.java -> bbin.mobile.viewmodel.member.personal.DeviceViewModel(
                app.member.launch.UserDeviceLoader(loginRepository, memberRepository), app.member.launch.EditDeviceNameUseCase(loginRepository, memberRepository),
                app.member.launch.DeleteUserDeviceUseCase(loginRepository, memberRepository), sharedPreferenceDataSource)
            // Receives both raw repositories alongside use cases built from them.
            bbin.mobile.viewmodel.member.personal.RalleToBindViewModel::class.java -> bbin.mobile.viewmodel.member.personal.RalleToBindViewModel(
                loginRepository, ralleToRepository, EditStatusUseCaseProvider.provideEditStatusUseCase(loginRepository, ralleToRepository),
                CheckVerifyUseCase(loginRepository, ralleToRepository), sharedPreferenceDataSource)
            // A login-log use case over the login and member repositories.
            bbin.mobile.viewmodel.member.personal.LoginRecordViewModel::class.java -> bbin.mobile.viewmodel.member.personal.LoginRecordViewModel(
                app.member.launch.LoginLogUseCase(loginRepository, memberRepository))
            // Creates a RecordApi proxy on each call instead of keeping one in Graph; it still
            // goes through the shared retrofit and okHttpClient.
            bbin.mobile.viewmodel.member.validbet.ValidBetViewModel::class.java -> bbin.mobile.viewmodel.member.validbet.ValidBetViewModel(
                loginRepository, retrofit.create(bbin.mobile.data.api.member.record.RecordApi::class.java))
            // The same gameLauncher and MemberUrlUseCase pairing as EventOfferViewModel, plus a
            // live common-info use case.
            bbin.mobile.viewmodel.member.offer.OfferViewModel::class.java -> bbin.mobile.viewmodel.member.offer.OfferViewModel(
                gameLauncher, MemberUrlUseCase(memberRepository), app.member.launch.CommonInfoLiveUseCase(loginRepository, memberRepository))
            // Mail status and mail sending, both over the login and member repositories.
            bbin.mobile.viewmodel.member.personal.EmailViewModel::class.java -> bbin.mobile.viewmodel.member.personal.EmailViewModel(
                app.member.MailStatusFetcher(loginRepository, memberRepository), app.member.MailSender(loginRepository, memberRepository))
            // Four use cases, all over loginRepository alone.
            PatternSwitchViewModel::class.java -> PatternSwitchViewModel(
                UserFlagLoader(loginRepository),
                LoginStatusFetcher(loginRepository),
                GestureLoginManager(loginRepository),
                UserSessionUseCase(loginRepository)
            )
            // Builds EditPwdUseCase by constructor here but through its provider for
            // LoginPwdViewModel; the ignore use case reads homeRepository.
            bbin.mobile.viewmodel.main.PasswordEditorViewModel::class.java -> bbin.mobile.viewmodel.main.PasswordEditorViewModel(
                app.member.launch.EditPwdUseCase(loginRepository, memberRepository),
                app.member.launch.IgnorePwdChgUseCase(homeRepository),
                sharedPreferenceDataSource
            )
            // Gets depositRepository itself beside the use cases built from it.
            bbin.mobile.viewmodel.deposit.DepositMainViewModel::class.java -> bbin.mobile.viewmodel.deposit.DepositMainViewModel(
                app.deposit2.DepositInfoUseCase(loginRepository, depositRepository),
                app.deposit2.PayDataUseCase(loginRepository, depositRepository), depositRepository,
                s.a.m.d.cgpay.CGPayAccountApi(loginRepository, depositRepository))
            // Many deposit objects plus verification from two repositories: ImageVerifier uses
            // loginRepository and VerifyCodeLoader uses registerRepository. Each argument is its
            // own new object.
            bbin.mobile.viewmodel.deposit.PayBankViewModel::class.java -> bbin.mobile.viewmodel.deposit.PayBankViewModel(
                app.deposit2.DepositInfoViewModel(depositRepository), app.deposit2.PayDataViewModel(depositRepository),
                app.deposit2.PaymentChannelUseCase(loginRepository, depositRepository),
                app.deposit2.QuickDepositUseCase(loginRepository, depositRepository), UserSessionUseCase(loginRepository),
                ImageVerifier(loginRepository), VerifyCodeLoader(registerRepository),
                deposit.appPay.PaymentChannels(loginRepository, depositRepository), deposit.appPay.AppPayDeposit(loginRepository, depositRepository),
                s.a.m.d.cgpay.CGGBPayQrCodeApi(loginRepository, depositRepository), s.a.m.d.cgpay.GBBindStatusApi(loginRepository, depositRepository),
                gameLauncher, deposit.crypto.CryptoExchange(loginRepository, depositRepository),
                s.a.m.d.cgpay.CGPayDigitalExchangeApi(loginRepository, depositRepository),
                app.deposit2.DigitalExchangeUseCase(loginRepository, depositRepository),
                app.deposit2.CryptoWalletBindUseCase(loginRepository, depositRepository), CurrencyUseCase(loginRepository),
                app.deposit2.PayDataUseCase(loginRepository, depositRepository))
            // Ten pay-company arguments; SecurimageLoader brings registerRepository into this
            // deposit page.
            bbin.mobile.viewmodel.deposit.PayCompanyViewModel::class.java -> bbin.mobile.viewmodel.deposit.PayCompanyViewModel(
                deposit.payCompany.PayCompanyDisplay(loginRepository, depositRepository),
                deposit.payCompany.PayCompanySetBranch(loginRepository, depositRepository),
                deposit.payCompany.PayCompanyDeposit(loginRepository, depositRepository),
                app.deposit2.BankListUseCase(loginRepository, depositRepository),
                deposit.payCompany.PayCompanyUserData(loginRepository, depositRepository),
                deposit.payCompany.PayCompanyRecentBank(loginRepository, depositRepository), SecurimageLoader(registerRepository),
                app.deposit2.DepositInfoViewModel(depositRepository), CurrencyUseCase(loginRepository),
                deposit.payCompany.PayCompanyProcessOrder(loginRepository, depositRepository))
            // QR code and account APIs, a game config loader over the login and member
            // repositories, and the shared gameLauncher.
            bbin.mobile.viewmodel.deposit.CGPayLoginViewModel::class.java -> bbin.mobile.viewmodel.deposit.CGPayLoginViewModel(
                s.a.m.d.cgpay.CGGBPayQrCodeApi(loginRepository, depositRepository), s.a.m.d.cgpay.CGPayAccountApi(loginRepository, depositRepository),
                app.member.launch.GameConfigLoader(loginRepository, memberRepository), gameLauncher)
            // An account list and a bank list over the same login and deposit pair.
            bbin.mobile.viewmodel.deposit.PayCheckViewModel::class.java -> bbin.mobile.viewmodel.deposit.PayCheckViewModel(
                deposit.payCompany.PayCompanyAccountList(loginRepository, depositRepository),
                app.deposit2.BankListUseCase(loginRepository, depositRepository))
            // This branch and the result page's branch each get a separate PayFastMaintainFlow, so
            // any state the flow object keeps is not shared between the two view models.
            bbin.mobile.viewmodel.deposit.PayExtremelyFastViewModel::class.java -> bbin.mobile.viewmodel.deposit.PayExtremelyFastViewModel(
                PayFastMaintainFlowProvider.providePayFastMaintainFlow(loginRepository, depositRepository, maintainRepository),
                app.deposit.payfast.PayFastDepositService(loginRepository, depositRepository), app.core.util.CurrencyFormatter())
            // Needs only the flow, which comes from PayFastMaintainFlowProvider.
            bbin.mobile.viewmodel.deposit.PayExtremelyFastResultViewModel::class.java -> bbin.mobile.viewmodel.deposit.PayExtremelyFastResultViewModel(
                PayFastMaintainFlowProvider.providePayFastMaintainFlow(loginRepository, depositRepository, maintainRepository))
            // Needs only the login status use case.
            bbin.mobile.viewmodel.deposit.PayQuickMainViewModel::class.java -> bbin.mobile.viewmodel.deposit.PayQuickMainViewModel(
                LoginStatusUseCase(loginRepository))
            // Five quick-pay services, an OnlineServiceLoader over the shared onlineServiceSource,
            // and the login status use case.
            bbin.mobile.viewmodel.deposit.PayQuickViewModel::class.java -> bbin.mobile.viewmodel.deposit.PayQuickViewModel(
                app.deposit.quick.PayQuickDefaultService(depositRepository), app.deposit.quick.PayQuickDataService(loginRepository, depositRepository),
                app.deposit.quick.PaymentChannelService(loginRepository, depositRepository),
                app.deposit.quick.PayQuickDepositService(loginRepository, depositRepository),
                app.deposit.quick.PayQuickEntriesService(loginRepository, depositRepository),
                OnlineServiceLoader(loginRepository, onlineServiceSource), LoginStatusUseCase(loginRepository))
            else -> modelClass.getDeclaredConstructor().newInstance()
        } as T
    }
}
