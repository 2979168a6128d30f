package app.repo.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single

import bbin.mobile.data.api.home.BannerRequest
import bbin.mobile.data.api.home.BannerResponse
import bbin.mobile.data.api.login.BackendSetSwitch.BackendSetSwitchResponse
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.login.VerifyImageRequest
import bbin.mobile.data.api.login.VerifyImageResponse
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import bbin.mobile.data.api.login.gesture.PatternBindingResponse
import bbin.mobile.data.api.login.gesture.PatternLoginResponse
import bbin.mobile.data.api.login.gesture.RemoveBindingResponse
import bbin.mobile.data.api.login.gesture.UBAuthLoginByPatternRequest
import bbin.mobile.data.api.login.password.ForgetPwdRequest
import bbin.mobile.data.api.login.password.ForgetPwdResponse
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.login.password.RalleToLoginByPwdRequest
import bbin.mobile.data.api.login.pwdModTime.PwdModTimeResponse
import bbin.mobile.data.model.Captcha
import bbin.mobile.data.model.SessionInfo
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingEntity
import bbin.mobile.data.source.local.login.UserLoginEntity

import app.core.util.Event
import app.core.util.PendingLoginData

/**
 * Reactive and synchronous calls are mixed. Methods named Directly, or returning plain values,
 * hand back results without an Rx or LiveData wrapper.
 */
interface LoginRepository {
    fun loadLoginCount(): Single<Int>
    fun isLoggedIn(): Boolean
    fun clearSession()
    fun loadSessionInfo(): Single<SessionInfo>
    fun findUserByAccount(account: String): Single<UserData>

    fun getServerTime(): Observable<Long>

    fun fetchBanners(request: BannerRequest): Observable<BannerResponse>

    fun getGameNameMapping(): Observable<List<GameNameMappingEntity>>

    fun fetchGameNameMapping(): Observable<List<Long>>

    // Backend switch API
    fun fetchBackendSwitch(): Observable<BackendSetSwitchResponse>

    // App info API
    fun fetchAppInfo(): Single<AppInfoV2Response>

    fun fetchVerifyImage(request: VerifyImageRequest): Observable<VerifyImageResponse>

    fun getDefaultData(): Observable<List<DefaultDataEntity>>

    /**
     * This is the synchronous counterpart of getDefaultData: the list it last fetched, empty before
     * the first fetch.
     */
    fun getDefaultDataDirectly(): List<DefaultDataEntity>

    fun fetchUserLoginIds(): Observable<List<Long>>

    fun findUserLoginsByAccount(account: String): Observable<List<UserLoginEntity>>

    // User data operations
    fun getCurrentUser(): UserData

    fun saveUserData(user: UserData?)

    fun getAllUserLoginInfoSingle(): Single<List<UserLoginEntity>>

    /**
     * Null when no row is stored for the id; findUserLoginInfoById, on the same id, emits nothing
     * then.
     */
    fun getUserLoginInfoByIdDirectly(id: Int): UserLoginEntity?

    fun getAllUserLoginInfo(): Observable<List<UserLoginEntity>>

    fun findUserLoginInfoById(id: Int): Observable<UserLoginEntity>

    fun insertDefaultDataImg(entityImg: DefaultDataImgEntity): Single<Long>


    fun loadUserData(): Single<UserData>

    fun setSessionState(state: Int)


    /**
     * Disables gesture login for the device key given as username (Android ID and bundle ID), on
     * the server and here; emits how many stored accounts lost their pattern.
     */
    fun checkUsernameExists(username: String): Observable<Int>

    fun requestForgetPwd(request: ForgetPwdRequest): Observable<ForgetPwdResponse>

    fun loginByPassword(type: Int, sid: String?, request: RalleToLoginByPwdRequest): Observable<LoginResponse>

    /**
     * It takes a local entity and gesture, with no sid. loginByPattern is the sid-based variant.
     */
    fun loginByPatternLocal(entity: UserLoginEntity?, gesture: String?): Observable<PatternLoginResponse>

    fun loginByPattern(sid: String?, entity: UserLoginEntity?, request: UBAuthLoginByPatternRequest): Observable<PatternLoginResponse>

    fun insertUserLogin(entity: UserLoginEntity): Single<Long>

    fun clearUserData()

    /**
     * Fetch user data
     */
    fun fetchUserData(): Observable<UserData>

    /**
     * Paired with getCallback. The parameter accepts null.
     */
    fun setCallback(data: PendingLoginData?)

    fun getCallback(): PendingLoginData?

    fun fetchSession(sid: String?): Observable<GetSessionResponse>

    fun fetchPwdModTime(userData: UserData?): Observable<PwdModTimeResponse>

    fun fetchToken(): Observable<String>

    /**
     * Each token fetchToken gets is posted here once, wrapped in an Event.
     */
    fun observeToken(): LiveData<Event<String>>

    fun isAutoLogin(): Boolean

    fun setAutoLogin(autoLogin: Boolean)

    /**
     * Get live data for the login state: true while a session is logged in
     */
    fun getLoadingLiveData(): MutableLiveData<Boolean>

    /**
     * Get current session state
     */
    fun getSessionState(): Int

    fun fetchVerifyType(domainCode: String, userName: String): Observable<VerifyTypeResponse>
    /**
     * It emits a non-null LoginResponse, unlike loginByPassword, which emits a nullable one.
     */
    fun loginWithCaptcha(userData: UserData?, captcha: Captcha?): Observable<LoginResponse>
    fun getSavedAccount(): String

    fun saveAccountName(account: String)

    fun isRememberMe(): Boolean


    /**
     * This overload takes a resetCount and returns a Single. The no-argument getSessionState
     * returns an Int directly.
     */
    fun getSessionState(resetCount: Int): Single<Int>

    fun isGestureEnabled(): Boolean

    fun bindPattern(sid: String?, pattern: String?): Single<PatternBindingResponse>

    fun removePatternBinding(sid: String?): Observable<RemoveBindingResponse>

    /**
     * The gesture pattern stored on this device, "" when none.
     */
    fun getPattern(): Observable<String>

    /**
     * How many stored accounts have a gesture pattern bound.
     */
    fun getDBPattern(): Observable<Int>

    /**
     * 1 when the stored account of userId logs in by gesture, else 0.
     */
    fun getLoginPattern(userId: Int): Single<Int>

    /**
     * Disables gesture login of this device, as checkUsernameExists does for a given device key.
     */
    fun disableSelf(): Single<Int>

    fun fetchRemainingAttempts(): Observable<Int>

    fun getLoginAttempts(): Int

    /**
     * Stores the count of wrong gesture attempts that getLoginAttempts reads.
     */
    fun setLoginAttempts(count: Int)

    /**
     * The logged-in session, or null when no user is logged in.
     */
    fun getSessionInfo(): SessionInfo?

    /**
     * Never null: the logged-in session, or the guest session (userId 0, sid "guest") when no user
     * is logged in. loadSessionInfo emits the same value.
     */
    fun getCurrentSessionInfo(): SessionInfo

    fun getSessionToken(): String?
    fun getSwitchValue(): Observable<Int>

    /**
     * It returns nothing. deleteUserLogin takes an entity and reports an Int? through a Single.
     */
    fun deleteUserLoginById(id: Int)

    fun deleteUserLogin(loginInfo: UserLoginEntity): Single<Int>

    fun observeUserData(): LiveData<UserData>

}
