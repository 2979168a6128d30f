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
import app.login2.CurrentUserLoginUseCase
import app.login2.ForgetPasswordRequester
import app.login2.ImageVerifier
import app.login2.PatternLoginUseCase
import app.login2.PwdLoginUseCase
import app.login2.QrCodeLoginUseCase
import app.login2.UserLoginListUseCase
import app.login2.UserSessionUseCase
import app.login2.VerifyTypeQuery
import app.ralleto.repository.RalleToRepository
import app.ralleto.repository.RalleToRepositoryImpl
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
            retrofit.create(RegisterApi::class.java),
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

    /**
     * Builds each view model with its dependencies; a view model with none is built by its
     * no-argument constructor.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            MainViewModel::class.java -> MainViewModel(context, loginRepository, sharedPreferenceDataSource, DomainInsertUseCase(domainRepository))
            SplashViewModel::class.java -> SplashViewModel(
                context,
                DomainSyncUseCase(domainRepository),
                DomainResolver(domainRepository),
                DomainIdQueryUseCase(domainRepository)
            )
            LoginMainViewModel::class.java -> LoginMainViewModel(
                AppUpdateChecker(loginRepository, AppVersionUtils()),
                CurrentUserLoginUseCase(loginRepository)
            )
            LoginPasswordTabViewModel::class.java -> LoginPasswordTabViewModel(
                VerifyTypeQuery(loginRepository),
                PwdLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider
            )
            LoginSelectViewModel::class.java -> LoginSelectViewModel(
                UserLoginListUseCase(loginRepository),
                PatternLoginUseCase(loginRepository, ralleToRepository),
                deviceIdProvider
            )
            LoginQRScanViewModel::class.java -> LoginQRScanViewModel(QrCodeLoginUseCase(loginRepository))
            LoginGestureViewModel::class.java -> LoginGestureViewModel(
                deviceIdProvider,
                PatternVerifier(loginRepository),
                AppStatusController(loginRepository),
                UserSessionUseCase(loginRepository),
                AppUpdateChecker(loginRepository, AppVersionUtils())
            )
            ForgetPwdViewModel::class.java -> ForgetPwdViewModel(
                ImageVerifier(loginRepository),
                ForgetPasswordRequester(loginRepository),
                VerifyCodeLoader(registerRepository)
            )
            else -> modelClass.getDeclaredConstructor().newInstance()
        } as T
    }
}
