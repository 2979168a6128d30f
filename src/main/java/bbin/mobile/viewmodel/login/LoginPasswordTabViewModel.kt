package bbin.mobile.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.DeviceIdProvider
import app.core.util.Event
import app.core.util.LoginResult
import app.core.util.ResUtils
import app.di.AppConfig
import app.login2.PasswordLogin
import app.login2.PwdLoginUseCase
import app.login2.VerifyTypeQuery
import bbin.mobile.data.api.login.AfterLoginEvent
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.extension.pomelo.PomeloInteractorImp
import bbin.mobile.data.model.Captcha
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The password tab: account and password (bound two-way by the layout), the captcha step the
 * verify type asks for, then the login and what must follow it.
 */
class LoginPasswordTabViewModel(
    private val verifyTypeQuery: VerifyTypeQuery,
    private val pwdLoginUseCase: PwdLoginUseCase,
    private val deviceIdProvider: DeviceIdProvider,
    private val passwordLogin: PasswordLogin
) : BaseViewModel() {

    val account = MutableLiveData("")
    val password = MutableLiveData("")

    private val mutableMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage

    private val mutableLoginResult = MutableLiveData<Event<LoginResult>>()
    val loginResult: LiveData<Event<LoginResult>> = mutableLoginResult

    /**
     * The verify type of the account; the fragment shows the captcha it asks for.
     */
    private val mutableVerifyType = MutableLiveData<Event<VerifyTypeResponse>>()
    val verifyType: LiveData<Event<VerifyTypeResponse>> = mutableVerifyType

    private val mutableProgress = MutableLiveData<Event<Boolean>>()
    val progress: LiveData<Event<Boolean>> = mutableProgress

    /**
     * Filled by the captcha dialogs and sent with the login.
     */
    private var captcha = Captcha()

    /**
     * What the last login asked to do next; Login means the pattern is in place.
     */
    private var afterLoginEvent: AfterLoginEvent? = null

    /**
     * True while this device waits on the RalleTo socket for the authenticator's answer.
     */
    private var waitingForRalleTo = false

    fun login() {
        val account = account.value.orEmpty().trim()
        if (account.isEmpty() || password.value.isNullOrEmpty()) {
            mutableMessage.value = Event(ResUtils.getString(R.string.login_input_empty))
            return
        }
        mutableMessage.value = Event("")
        mutableProgress.value = Event(true)
        add(
            verifyTypeQuery.verifyType(AppConfig.markerToken, account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableProgress.value = Event(false)
                    captcha = Captcha(puzzleAppId = it.strPuzzleAppId)
                    mutableVerifyType.value = Event(it)
                }, {
                    mutableProgress.value = Event(false)
                    mutableMessage.value = Event(it.message.orEmpty())
                })
        )
    }

    /**
     * The drawn captcha passed: keeps its token, with the account as the captcha id.
     */
    fun setTokenAndVId(token: String, account: String) {
        captcha.token = token
        captcha.vId = account
    }

    fun loginWithCaptcha(token: String, account: String) {
        setTokenAndVId(token, account)
        submitLogin()
    }

    /**
     * The puzzle captcha passed: keeps its ticket.
     */
    fun setCaptchaTicket(ticket: String?, extra: String?, randStr: String?) {
        captcha.ticket = ticket
        captcha.randStr = randStr
        captcha.validate = extra
    }

    /**
     * The personal check passed in: the account's real name and bank account go with the login.
     */
    fun loginWithPersonalCheck(realName: String, bankAccount: String) {
        captcha.realName = realName
        captcha.strBank = bankAccount
        submitLogin()
    }

    fun submitCaptchaTicket(ticket: String?, extra: String?, randStr: String?) {
        setCaptchaTicket(ticket, extra, randStr)
        submitLogin()
    }

    fun hasPattern(): Boolean = afterLoginEvent == AfterLoginEvent.Login

    fun requestPatternBind() {
        mutableLoginResult.value = Event(LoginResult.BIND_PATTERN)
    }

    private fun submitLogin() {
        mutableProgress.value = Event(true)
        add(
            pwdLoginUseCase.loginWithAccount(userData(), captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableProgress.value = Event(false)
                    afterLoginEvent = it.afterLoginEvent
                    // A member with a bound RalleTo authenticator confirms the login on it first.
                    val response = it.response
                    if (it.ralleToLogin == true && response != null) waitForRalleTo(response, it.afterLoginEvent)
                    else finishLogin(it.afterLoginEvent)
                }, {
                    mutableProgress.value = Event(false)
                    mutableMessage.value = Event(it.message.orEmpty())
                    mutableLoginResult.value = Event(LoginResult.FAIL)
                })
        )
    }

    private fun finishLogin(event: AfterLoginEvent) {
        mutableLoginResult.value = Event(
            when (event) {
                AfterLoginEvent.Login -> LoginResult.SUCCESS
                AfterLoginEvent.BindPattern -> LoginResult.BIND_PATTERN
                AfterLoginEvent.BindWithExistPattern -> LoginResult.BIND_WITH_EXIST_PATTERN
            }
        )
    }

    /**
     * This device enters the member's RalleTo authee socket (the address and token of the login) and
     * waits: the authenticator's grant confirms the login with its token, a rejection fails it.
     */
    private fun waitForRalleTo(response: LoginResponse, event: AfterLoginEvent) {
        val pomelo = PomeloInteractorImp.getInstance()
        mutableProgress.value = Event(true)
        pomelo.initData(response.wsURL, response.ralleToToken, response.userId.toString(), deviceIdProvider.getAndroidId(),
            ResUtils.getString(R.string.app_name), ResUtils.getString(R.string.ralleto_login_request, response.account))
        pomelo.setListener({ token ->
            pomelo.cancelConnect()
            waitingForRalleTo = false
            add(passwordLogin.loginByPassword(RALLETO_LOGIN_TYPE, DEVICE_TYPE_ANDROID, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableProgress.value = Event(false)
                    finishLogin(event)
                }, {
                    mutableProgress.value = Event(false)
                    mutableMessage.value = Event(it.message.orEmpty())
                    mutableLoginResult.value = Event(LoginResult.FAIL)
                }))
        }, {
            pomelo.cancelConnect()
            waitingForRalleTo = false
            mutableProgress.postValue(Event(false))
            mutableMessage.postValue(Event(ResUtils.getString(R.string.ralleto_login_rejected)))
            mutableLoginResult.postValue(Event(LoginResult.FAIL))
        })
        waitingForRalleTo = true
        pomelo.connectPomelo()
    }

    override fun onCleared() {
        if (waitingForRalleTo) {
            waitingForRalleTo = false
            PomeloInteractorImp.getInstance().cancelConnect()
            PomeloInteractorImp.getInstance().setListener({}, {})
        }
        super.onCleared()
    }

    /**
     * The user to log in: what was typed, this device and the current domain code.
     */
    private fun userData() = UserData(
        account = account.value.orEmpty().trim(),
        password = password.value.orEmpty(),
        remember = true,
        id = 0,
        balance = "",
        currency = "",
        hallID = "",
        isApiHallGroup = false,
        payWay = "",
        loginResult = 0,
        deviceID = deviceIdProvider.getAndroidId(),
        ralleToID = 0,
        ralleToToken = "",
        ralleToDownloadLink = "",
        ralleToBindLink = "",
        ralleToSwitch = false,
        ralleToAlreadyBind = false,
        lastLoginTime = "",
        state = "",
        ignorePwdChgState = 0,
        wsURL = "",
        isTestAcc = false,
        strLastDomainCode = AppConfig.markerToken
    )

    private companion object {
        // The login type and device type the RalleTo login sends: a password login, on Android.
        const val RALLETO_LOGIN_TYPE = 1
        const val DEVICE_TYPE_ANDROID = 2
    }
}
