/*
 * Backs the CGPay login and binding screen: it checks the bind status, loads a QR code, or logs in
 * with an account and password. It reports each outcome once through Event values in loginStatus,
 * bindResult and accountError, and shows progress through setLoading. It also loads a GameConfig
 * from a web key or from the teaching screen route into gameConfig. Every request runs on the io
 * scheduler, delivers on the main thread, and is registered through addDisposable. The error code
 * "111030260" is reported as accountError Event(false); any other error from the bind check, the
 * QR load or the login is rethrown from its error consumer.
 */
package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.Event
import app.core.util.StatusCheck
import app.core.util.ScreenRoute
import s.a.m.d.cgpay.CGGBPayQrCodeApi
import s.a.m.d.cgpay.CGPayAccountApi
import app.member.launch.GameConfigLoader
import app.member.launch.GameLauncher
import app.dispensing.dialog.PaymentMethod
import app.core.base.BaseViewModel
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import bbin.mobile.data.model.GameConfig
import bbin.mobile.extension.exception.APIException
import timber.log.Timber

class CGPayLoginViewModel(
        private val getCGGBQrCodeUseCase: CGGBPayQrCodeApi,
        private val getCGPayAccountUseCase: CGPayAccountApi,
        private val getUrlUseCase: GameConfigLoader,
        private val getMemberUrlUseCase: GameLauncher) : BaseViewModel() {

    private val mutableLoginStatus = MutableLiveData<Event<Boolean>>()
    val loginStatus: LiveData<Event<Boolean>> = mutableLoginStatus

    private val mutableBindResult = MutableLiveData<Event<Boolean>>()
    val bindResult: LiveData<Event<Boolean>> = mutableBindResult

    private val mutableAccountError = MutableLiveData<Event<Boolean>>()
    val accountError: LiveData<Event<Boolean>> = mutableAccountError

    private val mutableGameConfig = MutableLiveData<Event<GameConfig>>()
    val gameConfig: LiveData<Event<GameConfig>> = mutableGameConfig

    /**
     * Holds the last QR code received; it is set before loginStatus receives Event(true), so
     * observers of that event can read it.
     */
    var qrCodeText = ""

    /**
     * Only a bound status posts anything: loginStatus is reset to false and then bindResult
     * becomes true; an unbound response leaves every value unchanged.
     */
    fun checkBindStatus() {
        val disposable = getCGPayAccountUseCase.getCGPayAccount(PaymentMethod.CGPay.getLabel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (StatusCheck.isBound(response.bindStatus)) {

                        resetLoginStatus()
                        mutableBindResult.value = Event(true)
                    }
                }, Consumer {
                    resetLoginStatus()
                    if (it is APIException && it.response.code == "111030260") {
                        mutableAccountError.value = Event(false)
                    } else {
                        throw it
                    }
                })

        addDisposable(disposable)
    }

    fun openTeaching() {
        // Passes an empty first argument together with the CGPayTeaching route name, and the
        // resulting config reaches gameConfig through loadGameConfig.
        loadGameConfig(getMemberUrlUseCase.loadGameConfig("", ScreenRoute.CGPayTeaching.name))
    }

    fun resetLoginStatus() {
        mutableLoginStatus.value = Event(false)
    }

    fun loadQrCode() {
        setLoading(true)
        val disposable = getCGGBQrCodeUseCase.getCGGBPayQrCode(PaymentMethod.CGPay.getLabel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    setLoading(false)
                    // A null response or null qrCode only clears loading and leaves loginStatus
                    // untouched.
                    response?.qrCode?.let {
                        qrCodeText = it
                        mutableLoginStatus.value = Event(true)
                    }
                }, Consumer {
                    setLoading(false)
                    throw it
                })

        addDisposable(disposable)


    }

    fun loginWithCredentials(account: String, password: String) {
        setLoading(true)
        // Uses the same QR-code call as loadQrCode, but with credentials; any success posts
        // bindResult true without looking at the response.
        val disposable = getCGGBQrCodeUseCase.getCGGBPayQrCode(PaymentMethod.CGPay.getLabel(), account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    setLoading(false)
                    mutableBindResult.value = Event(true)
                }, Consumer {
                    setLoading(false)
                    // The special code gives accountError false; any other error first posts
                    // accountError true and is then rethrown.
                    if (it is APIException && it.response.code == "111030260") {
                        mutableAccountError.value = Event(false)

                    } else {
                        mutableAccountError.value = Event(true)
                        throw it
                    }
                })

        addDisposable(disposable)
    }

    fun setLoading(loading: Boolean) {
        // Setting value directly must happen on the main thread; the calls inside subscribers meet
        // this through observeOn(mainThread).
        loadingState().value = Event(loading)
    }


    /**
     * Errors here are dropped silently by ErrorEmptyConsumer, while loadGameConfig logs its errors
     * through Timber.
     */
    fun loadGameUrl(webKey: String) {
        val disposable = getUrlUseCase.loadMemberConfig(webKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { gameConfig ->

                            mutableGameConfig.value = Event(gameConfig)
                        },
                        ErrorEmptyConsumer)
        addDisposable(disposable)
    }


    /**
     * 訂閱 GameConfig 的來源，並更新 gameConfig
     * @param source GameConfig 的來源
     */
    fun loadGameConfig(source: Observable<GameConfig>) {
        val disposable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { gameConfig ->

                    mutableGameConfig.value = Event(gameConfig)
                }, ErrorLogConsumer)

        addDisposable(disposable)
    }

    /**
     * 忽略錯誤的空Consumer
     */
    private object ErrorEmptyConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }


    /**
     * 只記錄錯誤log
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) =
                Timber.e(t)
    }
}
