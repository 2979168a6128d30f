/*
 * Every login path (account with captcha, RalleTo password, RalleTo pattern, local gesture, QR
 * session) calls the login API and then startSession. startSession stores the account row and,
 * when that insert is subscribed, saves the user, sets sid and posts the login LiveData. Gesture
 * login state is split between the pattern in shared preferences, the autoLogin switch, the
 * wrong-gesture count and the last binding token. Stored-account rows are read and rewritten
 * through UserLoginDao, and every LiveData update goes through post so it can be made from any
 * thread.
 */
package app.repo.login

import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single

import bbin.mobile.data.api.home.BannerRequest
import bbin.mobile.data.api.home.BannerResponse
import bbin.mobile.data.api.home.HomeApi
import bbin.mobile.data.api.login.BackendSetSwitch.BackendSetSwitchResponse
import bbin.mobile.data.api.login.LoginApi
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.login.VerifyImageRequest
import bbin.mobile.data.api.login.VerifyImageResponse
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import bbin.mobile.data.api.login.gesture.BindingListRequest
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import bbin.mobile.data.api.login.gesture.PatternBindingRequest
import bbin.mobile.data.api.login.gesture.PatternBindingResponse
import bbin.mobile.data.api.login.gesture.PatternDisableRequest
import bbin.mobile.data.api.login.gesture.PatternLoginRequest
import bbin.mobile.data.api.login.gesture.PatternLoginResponse
import bbin.mobile.data.api.login.gesture.RemoveBindingRequest
import bbin.mobile.data.api.login.gesture.RemoveBindingResponse
import bbin.mobile.data.api.login.gesture.UBAuthLoginByPatternRequest
import bbin.mobile.data.api.login.password.ForgetPwdRequest
import bbin.mobile.data.api.login.password.ForgetPwdResponse
import bbin.mobile.data.api.login.password.LoginRequest
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.login.password.RalleToLoginByPwdRequest
import bbin.mobile.data.api.login.pwdModTime.PwdModTimeRequest
import bbin.mobile.data.api.login.pwdModTime.PwdModTimeResponse
import bbin.mobile.data.model.Captcha
import bbin.mobile.data.model.SessionInfo
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgDao
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingDao
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingEntity
import bbin.mobile.data.source.local.login.UserLoginDao
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.extension.utils.AppCtrlUtils

import app.core.util.Event
import app.core.util.PendingLoginData
import app.di.AppConfig

/**
 * The login state of the app: the platform login API, the stored accounts of this device (Room)
 * and the user kept in shared preferences.
 *
 * The session is the saved user (its id and hall) plus the sid of the last login, which lives as
 * long as this object: a saved user with a sid is logged in, clearSession drops the sid and
 * clearUserData drops both.
 */
class LoginRepositoryImpl(
    private val loginApi: LoginApi,
    private val homeApi: HomeApi,
    private val userLoginDao: UserLoginDao,
    private val defaultDataImgDao: DefaultDataImgDao,
    private val gameNameMappingDao: GameNameMappingDao,
    private val sharedSource: SharedPreferenceDataSource
) : LoginRepository {

    companion object {
        /**
         * The sid getCurrentSessionInfo reports, with user id 0 and an empty hall, when no one is
         * logged in.
         */
        const val GUEST_SID: String = "guest"

        // Sent in the "login" header of the account login.
        private const val LOGIN_TYPE: String = "pwd"

        // Wrong gestures allowed before gesture login is disabled.
        private const val MAX_LOGIN_ATTEMPTS: Int = 3

        /**
         * Sent as the platform to fetchBackendSwitch and fetchAppInfo.
         */
        private const val PLATFORM: String = "Android"
    }

    @Volatile
    private var sid: String = ""

    /**
     * Only held here for getCallback; nothing in this class acts on it.
     */
    @Volatile
    private var callback: PendingLoginData? = null

    // The gesture switch; it starts on when this device has a pattern.
    @Volatile
    private var autoLogin: Boolean = sharedSource.getPatternLock().isNotEmpty()

    // The binding token of the last fetchToken, sent with the next gesture login.
    @Volatile
    private var bindingToken: String? = null

    /**
     * Empty until getDefaultData succeeds; replaced whole on each fetch.
     */
    @Volatile
    private var defaultData: List<DefaultDataEntity> = emptyList()

    /**
     * Starts false and is posted again after every change to sid or the stored user id.
     */
    private val loginLive = MutableLiveData<Boolean>(false)

    /**
     * Seeded from shared preferences, so observers get the saved user before any login.
     */
    private val userDataLive = MutableLiveData<UserData>(sharedSource.getUserData())

    /**
     * No value until fetchToken succeeds.
     */
    private val tokenLive = MutableLiveData<Event<String>>()

    // ---- session ----

    override fun isLoggedIn(): Boolean = sid.isNotEmpty() && sharedSource.getId() > 0

    /**
     * Example: stored id 42 and sid "s1" give SessionInfo(42, "s1", hall id); an empty sid or an
     * id of 0 gives null.
     */
    override fun getSessionInfo(): SessionInfo? =
        if (isLoggedIn()) SessionInfo(sharedSource.getId(), sid, sharedSource.getHallId()) else null

    /**
     * Guest fallback SessionInfo(0, "guest", ""), so callers always have a session to send.
     */
    override fun getCurrentSessionInfo(): SessionInfo =
        getSessionInfo() ?: SessionInfo(0, GUEST_SID, "")

    /**
     * fromCallable reads at subscription, so a Single built early still carries the session that
     * is current when it is subscribed.
     */
    override fun loadSessionInfo(): Single<SessionInfo> = Single.fromCallable { getCurrentSessionInfo() }

    override fun clearSession() {
        // The stored user stays; only the in-memory sid goes, which is enough to turn isLoggedIn
        // false.
        sid = ""
        post(loginLive, false)
    }

    override fun getSessionState(): Int = sharedSource.getId()

    override fun setSessionState(state: Int) {
        // The stored id is half of isLoggedIn, so the login LiveData is posted again; setting 0
        // posts false.
        sharedSource.setId(state)
        post(loginLive, isLoggedIn())
    }

    /**
     * Resets the wrong-gesture count to resetCount, then emits the stored user id.
     */
    override fun getSessionState(resetCount: Int): Single<Int> = Single.fromCallable {
        // The count is written before the id is read, both when the Single is subscribed, not when
        // it is built.
        setLoginAttempts(resetCount)
        getSessionState()
    }

    override fun getLoadingLiveData(): MutableLiveData<Boolean> = loginLive

    override fun setCallback(data: PendingLoginData?) {
        callback = data
    }

    override fun getCallback(): PendingLoginData? = callback

    // ---- user data ----

    override fun getCurrentUser(): UserData = sharedSource.getUserData()

    override fun saveUserData(user: UserData?) {
        user?.let {
            // A null user changes nothing; otherwise the LiveData gets the user read back from
            // preferences, not the argument.
            sharedSource.setUserData(it)
            post(userDataLive, sharedSource.getUserData())
            post(loginLive, isLoggedIn())
        }
    }

    /**
     * Drops the session and the stored user. A remembered account name, the last domain code and
     * the device id stay.
     */
    override fun clearUserData() {
        sid = ""
        val account = if (sharedSource.isRemember()) sharedSource.getAccount() else ""
        // The id becomes -1, which on its own keeps isLoggedIn false.
        sharedSource.setUserData(UserData(account, "", sharedSource.isRemember(), -1, "", "", "", false, "", -1, sharedSource.getDeviceId(),
            -1, "", "", "", false, false, "", "", -1, "", false, sharedSource.getStrLastDomainCode()))
        post(userDataLive, sharedSource.getUserData())
        post(loginLive, false)
    }

    override fun loadUserData(): Single<UserData> = Single.fromCallable { sharedSource.getUserData() }

    override fun fetchUserData(): Observable<UserData> = Observable.fromCallable { sharedSource.getUserData() }

    override fun observeUserData(): LiveData<UserData> = userDataLive

    /**
     * Emits the stored user when its account is the given one; errors with NoSuchElementException
     * otherwise.
     */
    override fun findUserByAccount(account: String): Single<UserData> =
        loadUserData().filter { it.account == account }.toSingle()

    override fun getSavedAccount(): String = sharedSource.getAccount()

    override fun saveAccountName(account: String) {
        sharedSource.setAccount(account)
    }

    override fun isRememberMe(): Boolean = sharedSource.isRemember()

    override fun isAutoLogin(): Boolean = autoLogin

    override fun setAutoLogin(autoLogin: Boolean) {
        this.autoLogin = autoLogin
    }

    /**
     * Same flag as isAutoLogin.
     */
    override fun isGestureEnabled(): Boolean = autoLogin

    // ---- login ----

    override fun loginWithCaptcha(userData: UserData?, captcha: Captcha?): Observable<LoginResponse> {
        // A null userData logs in the user held in preferences.
        val user = userData ?: sharedSource.getUserData()
        // An empty last domain code falls back to AppConfig.markerToken, and that same code is
        // saved with the new user.
        val domainCode = user.strLastDomainCode.ifEmpty { AppConfig.markerToken }
        // Without a captcha, each captcha field is sent as null.
        val request = LoginRequest(
            user.account, user.password, domainCode, user.deviceID,
            captcha?.sessionId, captcha?.token, captcha?.sig, captcha?.scene, captcha?.ticket,
            captcha?.randStr, captcha?.vId, captcha?.captchaId, captcha?.validate, captcha?.realName, captcha?.strBank
        )
        // The response is emitted only after startSession completes, so subscribers see the saved
        // user and sid. If the account-row insert fails they get that error instead, though the
        // user and sid were already set on subscribe.
        return loginApi.login(LOGIN_TYPE, request)
            .flatMap { response ->
                startSession(response.sid, response.toUserData(user, domainCode))
                    .andThen(Observable.just(response))
            }
    }

    override fun loginByPassword(type: Int, sid: String?, request: RalleToLoginByPwdRequest): Observable<LoginResponse> {
        val user = sharedSource.getUserData()
        // A null sid is sent as an empty string; the new user keeps the stored user's domain code,
        // and the stored account and device id when the answer has none.
        return loginApi.loginRalleToWithPwd(type, sid ?: "", request)
            .flatMap { response ->
                startSession(response.sid, response.toUserData(user, user.strLastDomainCode))
                    .andThen(Observable.just(response))
            }
    }

    /**
     * Gesture login of a stored account; gesture is the device id the account is bound on.
     */
    override fun loginByPatternLocal(entity: UserLoginEntity?, gesture: String?): Observable<PatternLoginResponse> {
        // Without an entity, the stored account row for the saved user id is read synchronously on
        // the calling thread.
        val login = entity ?: userLoginDao.getUserLoginInfoByIdDirectly(getSessionState())
        val deviceId = gesture ?: sharedSource.getDeviceId()
        // bindingToken is whatever the last fetchToken set, or null if none ran in this instance.
        return loginApi.loginWithPattern(PatternLoginRequest(login.userId, login.userName, login.domainCode, deviceId, bindingToken))
            .flatMap { response -> startPatternSession(response, login.domainCode, deviceId).andThen(Observable.just(response)) }
    }

    override fun loginByPattern(sid: String?, entity: UserLoginEntity?, request: UBAuthLoginByPatternRequest): Observable<PatternLoginResponse> {
        val domainCode = entity?.domainCode ?: sharedSource.getStrLastDomainCode()
        // The user id comes from the entity, else the saved id; the domain code likewise comes
        // from the entity, else from the last one stored.
        return loginApi.loginRalleToWithPattern(entity?.userId ?: getSessionState(), sid ?: "", request)
            .flatMap { response -> startPatternSession(response, domainCode, sharedSource.getDeviceId()).andThen(Observable.just(response)) }
    }

    /**
     * Picks up the session a QR code carries.
     */
    override fun fetchSession(sid: String?): Observable<GetSessionResponse> {
        // The remember flag and the fallback device id come from the user held when this method is
        // called.
        val user = sharedSource.getUserData()
        // The user id is the current session's (0 for a guest) and a null sid goes out empty; when
        // the answer's sid is empty the passed sid becomes the session sid, and the domain code
        // saved is always AppConfig.markerToken.
        return loginApi.getSession(getCurrentSessionInfo().userId, sid ?: "")
            .flatMap { response ->
                startSession(response.sid.ifEmpty { sid ?: "" }, UserData(response.account, "", user.remember,
                    response.userId, response.balance, response.currency, response.hallID, response.isApiHallGroup,
                    response.payWay, response.loginResult, response.deviceID.ifEmpty { user.deviceID },
                    response.ralleToID, response.ralleToToken, response.ralleToDownloadLink, response.ralleToBindLink,
                    response.ralleToSwitch, response.ralleToAlreadyBind, response.lastLoginTime, response.state,
                    response.ignorePwdChgState, response.wsURL, response.isTestAcc, AppConfig.markerToken))
                    .andThen(Observable.just(response))
            }
    }

    /**
     * The user a login answer names, with what the answer leaves out (remember flag, device id)
     * taken from the user who logged in.
     */
    private fun LoginResponse.toUserData(user: UserData, domainCode: String) =
        UserData(account.ifEmpty { user.account }, "", user.remember, userId, balance, currency, hallID, isApiHallGroup,
            payWay, loginResult, deviceID.ifEmpty { user.deviceID }, ralleToID, ralleToToken, ralleToDownloadLink,
            ralleToBindLink, ralleToSwitch, ralleToAlreadyBind, lastLoginTime, state, ignorePwdChgState, wsURL,
            isTestAcc, domainCode)

    /**
     * Like LoginResponse.toUserData but for pattern answers: the account comes from the answer as
     * is, and an empty device id in the answer falls back to the device id used to log in.
     */
    private fun startPatternSession(response: PatternLoginResponse, domainCode: String, deviceId: String) =
        sharedSource.getUserData().let { user ->
            startSession(response.sid, UserData(response.account, "", user.remember,
                response.userId, response.balance, response.currency, response.hallID, response.isApiHallGroup,
                response.payWay, response.loginResult, response.deviceID.ifEmpty { deviceId },
                response.ralleToID, response.ralleToToken, response.ralleToDownloadLink, response.ralleToBindLink,
                response.ralleToSwitch, response.ralleToAlreadyBind, response.lastLoginTime, response.state,
                response.ignorePwdChgState, response.wsURL, response.isTestAcc, domainCode))
        }

    /**
     * Saves the logged-in user with its sid and keeps the account among the stored accounts of
     * this device (an account already stored keeps its gesture flags).
     */
    private fun startSession(newSid: String, user: UserData) =
        userLoginDao.insertUserLoginDao(
            UserLoginEntity(user.id, user.account, user.hallID.toIntOrNull() ?: 0, user.state,
                hasPattern = false, isPing = false, cancelAskPattern = false, usePattern = false,
                domainCode = user.strLastDomainCode)
        ).doOnSubscribe {
            // This block runs when the insert is subscribed, before it completes: preferences
            // first, then sid, so the posted login state sees both. Example: saved id 42 and
            // newSid "s1" post true; an empty newSid posts false.
            sharedSource.setUserData(user)
            sid = newSid
            post(userDataLive, sharedSource.getUserData())
            post(loginLive, isLoggedIn())
        }.ignoreElement()

    override fun requestForgetPwd(request: ForgetPwdRequest): Observable<ForgetPwdResponse> =
        loginApi.loginForgetPwd(request)

    /**
     * Sent as a plain map with the keys domainCode and userName.
     */
    override fun fetchVerifyType(domainCode: String, userName: String): Observable<VerifyTypeResponse> =
        loginApi.fetchLoginVerifyType(mapOf("domainCode" to domainCode, "userName" to userName))

    override fun fetchVerifyImage(request: VerifyImageRequest): Observable<VerifyImageResponse> =
        loginApi.verifyImage(request)

    /**
     * The server clock, in milliseconds, read from the Date header of the answer.
     */
    override fun getServerTime(): Observable<Long> =
        loginApi.getServerTime().map { result ->
            val response = result.response() ?: throw result.error()!!
            // A null response means the call failed, and its error is rethrown into the stream;
            // getDate parses the header and time gives epoch milliseconds.
            response.headers().getDate("Date")!!.time
        }

    override fun fetchPwdModTime(userData: UserData?): Observable<PwdModTimeResponse> {
        val user = userData ?: sharedSource.getUserData()
        // Same fallbacks as loginWithCaptcha: the stored user, then AppConfig.markerToken for an
        // empty domain code.
        return loginApi.pwdModTime(PwdModTimeRequest(user.id, user.account, user.strLastDomainCode.ifEmpty { AppConfig.markerToken }))
    }

    // ---- gesture ----

    override fun getSessionToken(): String? = sharedSource.getPatternLock().ifEmpty { null }

    override fun getPattern(): Observable<String> = Observable.fromCallable { sharedSource.getPatternLock() }

    override fun bindPattern(sid: String?, pattern: String?): Single<PatternBindingResponse> {
        val session = getCurrentSessionInfo()
        // A null sid falls back to the current session's sid; the device id is always this
        // device's.
        return loginApi.bindingPatternWithDevice(session.userId, sid ?: session.sid,
            PatternBindingRequest(sharedSource.getDeviceId()))
            .flatMap { response ->
                sharedSource.setPatternLock(pattern ?: "")
                // This runs only after the server accepts: the pattern (null stored as empty) goes
                // to preferences and the switch turns on; the response is emitted after the row
                // update finishes.
                autoLogin = true
                userLoginDao.updateUserLoginInfo(session.userId, true, false, true).map { response }
            }
    }

    override fun removePatternBinding(sid: String?): Observable<RemoveBindingResponse> {
        val session = getCurrentSessionInfo()
        // The server unbind comes first, then only the row's hasPattern flag is cleared; the
        // stored pattern and the switch are left as they are.
        return loginApi.removeBindingDevice(session.userId, sid ?: session.sid, RemoveBindingRequest(sharedSource.getDeviceId()))
            .flatMap { response ->
                userLoginDao.updateUserHasPattern(session.userId, false).map { response }.toObservable()
            }
    }

    override fun checkUsernameExists(username: String): Observable<Int> {
        val session = getCurrentSessionInfo()
        return loginApi.disablePattern(session.userId, session.sid, PatternDisableRequest(username))
            .flatMap {
                // On the server's answer the local pattern is deleted, the switch is turned off
                // and every stored row's pattern is disabled; the emitted Int is the DAO's result,
                // not the server's.
                sharedSource.delPatternLock()
                autoLogin = false
                userLoginDao.disableAllUserPattern().toObservable()
            }
    }

    /**
     * Sends this device's id followed by the bundle id as the username; singleOrError fails if the
     * stream emits no value or more than one.
     */
    override fun disableSelf(): Single<Int> =
        checkUsernameExists(sharedSource.getDeviceId() + AppCtrlUtils.appCtrlGetBundleID()).singleOrError()

    /**
     * Counts the rows whose hasPattern is set; 0 when there are no rows.
     */
    override fun getDBPattern(): Observable<Int> =
        userLoginDao.getAllUserLoginInfoSingle().map { list -> list.count { it.hasPattern } }.toObservable()

    override fun getLoginPattern(userId: Int): Single<Int> =
        userLoginDao.getUserLoginInfoById(userId).map { if (it.usePattern) 1 else 0 }

    /**
     * 1 while the gesture switch is on, else 0.
     */
    override fun getSwitchValue(): Observable<Int> = Observable.fromCallable { if (autoLogin) 1 else 0 }

    /**
     * A missing count reads as -1, as stored.
     */
    override fun getLoginAttempts(): Int = sharedSource.getGestureLoginErrTimes()

    override fun setLoginAttempts(count: Int) {
        sharedSource.setGestureLoginErrTimes(count)
    }

    /**
     * Negative counts read as 0, and there is no upper clamp: -1 gives 3, 2 gives 1, 5 gives -2.
     */
    override fun fetchRemainingAttempts(): Observable<Int> =
        Observable.fromCallable { MAX_LOGIN_ATTEMPTS - getLoginAttempts().coerceAtLeast(0) }

    /**
     * Gets a binding token for this device and posts it to observeToken.
     */
    override fun fetchToken(): Observable<String> {
        val session = getCurrentSessionInfo()
        return loginApi.getBindingToken(session.userId, session.sid)
            .map { it.token }
            .doOnSuccess {
                // Kept for the next loginByPatternLocal and posted as an Event for observeToken.
                bindingToken = it
                post(tokenLive, Event(it))
            }
            .toObservable()
    }

    override fun observeToken(): LiveData<Event<String>> = tokenLive

    // ---- stored accounts ----

    override fun loadLoginCount(): Single<Int> = userLoginDao.getAllUserLoginInfoSingle().map { it.size }

    /**
     * Stores the accounts bound on this device, as the server lists them, and emits their row ids.
     */
    override fun fetchUserLoginIds(): Observable<List<Long>> {
        val session = getCurrentSessionInfo()
        // Each listed row is inserted with replace; the emitted ids need not follow the server's
        // order, since flatMapSingle emits as each insert finishes.
        return loginApi.getAllBindingUserByDevice(session.userId, session.sid, BindingListRequest(sharedSource.getDeviceId()))
            .flatMap { response ->
                Observable.fromIterable(response.data)
                    .flatMapSingle { userLoginDao.insertUserLoginDaoReplace(it) }
                    .toList()
                    .toObservable()
            }
    }

    /**
     * Filtered in memory on each list the DAO emits; no match gives an empty list.
     */
    override fun findUserLoginsByAccount(account: String): Observable<List<UserLoginEntity>> =
        userLoginDao.getAllUserLoginInfo().map { list -> list.filter { it.userName == account } }

    override fun getAllUserLoginInfoSingle(): Single<List<UserLoginEntity>> = userLoginDao.getAllUserLoginInfoSingle()

    override fun getUserLoginInfoByIdDirectly(id: Int): UserLoginEntity? = userLoginDao.getUserLoginInfoByIdDirectly(id)

    override fun getAllUserLoginInfo(): Observable<List<UserLoginEntity>> = userLoginDao.getAllUserLoginInfo()

    override fun findUserLoginInfoById(id: Int): Observable<UserLoginEntity> = userLoginDao.findUserLoginInfoById(id)

    /**
     * Overwrites a stored account of the same userId.
     */
    override fun insertUserLogin(entity: UserLoginEntity): Single<Long> = userLoginDao.insertUserLoginDaoReplace(entity)

    /**
     * Emits how many rows went (0 or 1).
     */
    override fun deleteUserLogin(loginInfo: UserLoginEntity): Single<Int> =
        Single.fromCallable { removeUserLogin(loginInfo.userId) }

    override fun deleteUserLoginById(id: Int) {
        // Runs synchronously on the calling thread and ignores the count.
        removeUserLogin(id)
    }

    /**
     * The DAO deletes only the whole table, so the other rows are written back.
     */
    private fun removeUserLogin(userId: Int): Int {
        // Example: rows for users 1, 2 and 3 with userId 2 keep rows 1 and 3 and return 1; an
        // unknown id returns 0 with no DAO write.
        val all = userLoginDao.getAllUserLoginInfoDirectly()
        val kept = all.filter { it.userId != userId }
        // An unchanged size means nothing matched, so the table is left untouched.
        if (kept.size != all.size) {
            userLoginDao.deleteAllUserLoginInfo()
            userLoginDao.insertUserLoginDao(kept)
        }
        return all.size - kept.size
    }

    // ---- app and lobby data ----

    override fun fetchBackendSwitch(): Observable<BackendSetSwitchResponse> =
        loginApi.fetchBackendSetSwitch(PLATFORM, AppCtrlUtils.appCtrlGetBundleVersion())

    /**
     * The domain code is always AppConfig.markerToken, whoever is logged in.
     */
    override fun fetchAppInfo(): Single<AppInfoV2Response> =
        loginApi.getAppInfoV2(mapOf("platform" to PLATFORM, "domainCode" to AppConfig.markerToken))

    override fun fetchBanners(request: BannerRequest): Observable<BannerResponse> {
        val session = getCurrentSessionInfo()
        // A guest fetches banners as userId 0 and sid "guest".
        return homeApi.getBannerInfo(session.userId, session.sid, request)
    }

    override fun getGameNameMapping(): Observable<List<GameNameMappingEntity>> = gameNameMappingDao.getGameNameMapping()

    /**
     * Emits the ids the DAO returns for the inserted mappings.
     */
    override fun fetchGameNameMapping(): Observable<List<Long>> =
        loginApi.fetchGameNameMapping().flatMap { gameNameMappingDao.insertGameNameMapping(it.data).toObservable() }

    /**
     * Fetches the default data of every game kind, keeps it for getDefaultDataDirectly and stores
     * the lobby images.
     */
    override fun getDefaultData(): Observable<List<DefaultDataEntity>> =
        loginApi.fetchDefaultData(mapOf("domainCode" to AppConfig.markerToken, "lang" to AppCtrlUtils.appCtrlGetLanguage()))
            .flatMap { response ->
                defaultData = response.data
                // defaultData is set before the images are stored, so getDefaultDataDirectly has
                // it even if an image insert fails; an empty image list still emits the data.
                Observable.fromIterable(response.image)
                    .flatMapSingle { defaultDataImgDao.insertDefaultDataImg(it) }
                    .toList()
                    .map { response.data }
                    .toObservable()
            }

    override fun getDefaultDataDirectly(): List<DefaultDataEntity> = defaultData

    override fun insertDefaultDataImg(entityImg: DefaultDataImgEntity): Single<Long> =
        defaultDataImgDao.insertDefaultDataImg(entityImg)

    /**
     * LiveData may only be set on the main thread; from any other thread the value is posted.
     */
    private fun <T> post(live: MutableLiveData<T>, value: T) {
        // postValue is asynchronous, and several posts made before the main thread runs leave only
        // the last value.
        if (Looper.myLooper() == Looper.getMainLooper()) live.value = value else live.postValue(value)
    }
}
