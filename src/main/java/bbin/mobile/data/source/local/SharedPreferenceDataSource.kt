/*
 * Wraps one SharedPreferences file as typed getters and setters for user, login and app setting
 * values. Private helpers fix the defaults on read (false, -1 or an empty string) and write each
 * value with its own asynchronous apply. getUserData and setUserData move a whole UserData record
 * across these keys at once, the latter in one editor with a synchronous commit. Creating an
 * instance clears any stored password, and the pattern lock can also be watched as LiveData that
 * follows later writes through the same preferences object.
 */
package bbin.mobile.data.source.local

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import bbin.mobile.data.api.login.UserData

class SharedPreferenceDataSource(private val sharedPrefer: SharedPreferences) {

    /**
     * These strings are the names stored on the device, so changing one leaves values already
     * written under the old name unreadable by these accessors.
     */
    companion object {
        const val PASSWORD: String = "password"
        const val ACCOUNT: String = "account"

        const val IS_REMEMBER: String = "isRemember"
        const val ID: String = "id"

        const val BALANCE: String = "balance"
        const val CURRENCY: String = "currency"
        const val HALL_ID: String = "hallID"
        const val IS_API_HAll_GROUP: String = "isApiHallGroup"
        const val PAYWAY: String = "payWay"
        const val LOGIN_RESULT: String = "loginResult"
        const val DEVICE_ID: String = "deviceId"

        const val RALLETO_ID: String = "ralleToID"
        const val RALLETO_TOKEN: String = "ralleToToken"
        const val RALLETO_DOWNLOAD_LINK: String = "ralleToDownloadLink"
        const val RALLETO_BIND_LINK: String = "ralleToLink"
        const val RALLETO_SWITCH: String = "ralleToSwitch"
        const val RALLETO_ALREADY_BIND: String = "ralleToAlreadyBind"

        const val LAST_LOGIN_TIME: String = "lastLoginTime"
        const val STATE: String = "state"

        const val WS_URL: String = "wsUrl"

        const val WIDTH_MODE: String = "widthMode"

        const val PATTERN_LOCK: String  = "patternLock"

        const val IS_FIRST_LOGIN: String  = "isFirstLogin"

        const val IS_RIGHT_HAND: String  = "isRightHand" //是不是右手模式

        const val IGNORE_PWD_CHG_STATE: String  = "ignore_pwd_chg_state" //忽略密碼修改

        const val IS_TEST_ACC: String = "isTestAcc"

        const val GESTURE_LOGIN_ERR_TIMES: String = "gesture_login_err_times" //手勢登入錯誤次數

        const val LAST_DOMAIN_CODE: String = "lastDomainCode" //最後一個網域code
    }

    /**
     * Runs on every construction and removes the password key only when it holds a non-empty
     * string; the removal is written with apply, so it reaches disk in the background.
     */
    init {
        // 清除已保存的密碼
        sharedPrefer.getString(PASSWORD, "")?.let {
            if (it.isNotEmpty()) {
                sharedPrefer.edit().remove(PASSWORD).apply()
            }
        }
    }

    /**
     * Missing keys read as false unless a default is passed; isFirstLogin and isRightHand read
     * directly with a default of true instead.
     */
    private fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return sharedPrefer.getBoolean(key, defValue)
    }

    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from a value never set; for
     * example getId before any setUserData returns -1.
     */
    private fun getInt(key: String): Int {
        return sharedPrefer.getInt(key, -1)
    }

    /**
     * The elvis fallback keeps the result non-null, so callers always get a String, empty when the
     * key is absent.
     */
    private fun getString(name: String): String {
        return sharedPrefer.getString(name, "") ?: ""
    }

    /**
     * Each setter opens its own editor and applies it, so the in-memory value changes at once
     * while the disk write happens later, and two setter calls are two separate writes.
     */
    private fun setBoolean(key: String, value: Boolean) {
        val editor = sharedPrefer.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    private fun setInt(key: String, value: Int) {
        val editor = sharedPrefer.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun setString(key: String, value: String) {
        val editor = sharedPrefer.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getAccount(): String = getString(ACCOUNT)

    fun setAccount(value: String) {
        setString(ACCOUNT, value)
    }


    fun isRemember(): Boolean = getBoolean(IS_REMEMBER)

    fun setRemember(value: Boolean) {
        setBoolean(IS_REMEMBER, value)
    }

    fun getBalance(): String = getString(BALANCE)

    fun setBalance(value: String) {
        setString(BALANCE, value)
    }

    fun getCurrency(): String = getString(CURRENCY)

    fun setCurrency(value: String) {
        setString(CURRENCY, value)
    }

    fun getHallId(): String = getString(HALL_ID)

    fun setHallId(value: String) {
        setString(HALL_ID, value)
    }

    fun isApiHallGroup(): Boolean = getBoolean(IS_API_HAll_GROUP)

    fun setApiHallGroup(value: Boolean) {
        setBoolean(IS_API_HAll_GROUP, value)
    }

    fun getPayWay(): String = getString(PAYWAY)

    fun setPayWay(value: String) {
        setString(PAYWAY, value)
    }

    fun getId(): Int = getInt(ID)

    fun setId(value: Int) {
        setInt(ID, value)
    }

    fun getLoginResult(): Int = getInt(LOGIN_RESULT)

    fun setLoginResult(value: Int) {
        setInt(LOGIN_RESULT, value)
    }

    fun getDeviceId(): String = getString(DEVICE_ID)

    fun setDeviceId(value: String) {
        setString(DEVICE_ID, value)
    }

    fun getRalleToId(): Int = getInt(RALLETO_ID)

    fun setRalleToId(value: Int) {
        setInt(RALLETO_ID, value)
    }

    fun getRalleToToken(): String = getString(RALLETO_TOKEN)

    fun setRalleToToken(value: String) {
        setString(RALLETO_TOKEN, value)
    }

    fun getRalleToDownloadLink(): String = getString(RALLETO_DOWNLOAD_LINK)

    fun setRalleToDownloadLink(value: String) {
        setString(RALLETO_DOWNLOAD_LINK, value)
    }

    fun getRalleToBindLink(): String = getString(RALLETO_BIND_LINK)

    fun setRalleToBindLink(value: String) {
        setString(RALLETO_BIND_LINK, value)
    }

    fun getRalleToSwitch(): Boolean = getBoolean(RALLETO_SWITCH)

    fun setRalleToSwitch(value: Boolean) {
        setBoolean(RALLETO_SWITCH, value)
    }

    fun getRalleToAlreadyBind(): Boolean = getBoolean(RALLETO_ALREADY_BIND)

    fun setRalleToAlreadyBind(value: Boolean) {
        setBoolean(RALLETO_ALREADY_BIND, value)
    }

    fun getLastLoginTime(): String = getString(LAST_LOGIN_TIME)

    fun setLastLoginTime(value: String) {
        setString(LAST_LOGIN_TIME, value)
    }

    fun getState(): String = getString(STATE)

    fun setState(value: String) {
        setString(STATE, value)
    }

    /**
     * 忽略密碼修改狀態
     */
    fun getIgnorePwdChgState(): Int = getInt(IGNORE_PWD_CHG_STATE)

    fun setIgnorePwdChgState(value: Int) {
        setInt(IGNORE_PWD_CHG_STATE, value)
    }

    fun getWsURL(): String = getString(WS_URL)

    fun setWsURL(value: String) {
        setString(WS_URL, value)
    }

    fun getWidthMode(): String = getString(WIDTH_MODE)

    fun setWidthMode(value: String) {
        setString(WIDTH_MODE, value)
    }

    fun getPatternLock():String = getString(PATTERN_LOCK)

    fun setPatternLock(value: String) {
        setString(PATTERN_LOCK, value)
    }

    /**
     * A new LiveData is made on each call; it reads the current pattern lock when it gains an
     * active observer and then updates on every change to that key, with "" meaning none is
     * stored.
     */
    fun getLivePatternLock(): LiveData<String> = SharedPreferenceStringLiveData(sharedPrefer, PATTERN_LOCK, "")

    /**
     * commit writes synchronously on the calling thread; its success result is not checked.
     */
    fun delPatternLock(){
        sharedPrefer.edit().let {
            it.remove(PATTERN_LOCK)
            it.commit()
        }
    }

    /**
     * Arguments are positional, so their order must match UserData's constructor; the password
     * slot is always filled with an empty string because the password key is never kept.
     */
    fun getUserData() = UserData(
        getAccount(),
        "", // password remove saving
        isRemember(),
        getId(),
        getBalance(),
        getCurrency(),
        getHallId(),
        isApiHallGroup(),
        getPayWay(),
        getLoginResult(),
        getDeviceId(),
        getRalleToId(),
        getRalleToToken(),
        getRalleToDownloadLink(),
        getRalleToBindLink(),
        getRalleToSwitch(),
        getRalleToAlreadyBind(),
        getLastLoginTime(),
        getState(),
        getIgnorePwdChgState(),
        getWsURL(),
        isTestAcc(),
        getStrLastDomainCode()
    )

    /**
     * All keys go into one editor so they land together, and commit blocks until the write
     * finishes. The password, first login, right hand, width mode, pattern lock and gesture error
     * count keys are not touched, so their stored values survive this call.
     */
    fun setUserData(userData: UserData) {
        sharedPrefer.edit().apply {
            putString(ACCOUNT, userData.account)
            putBoolean(IS_REMEMBER, userData.remember)
            putInt(ID, userData.id)

            putString(BALANCE, userData.balance)
            putString(CURRENCY, userData.currency)
            putString(HALL_ID, userData.hallID)
            putBoolean(IS_API_HAll_GROUP,userData.isApiHallGroup)
            putString(PAYWAY, userData.payWay)
            putInt(LOGIN_RESULT, userData.loginResult)
            putString(DEVICE_ID, userData.deviceID)

            putInt(RALLETO_ID, userData.ralleToID)
            putString(RALLETO_TOKEN, userData.ralleToToken)
            putString(RALLETO_DOWNLOAD_LINK, userData.ralleToDownloadLink)
            putString(RALLETO_BIND_LINK, userData.ralleToBindLink)
            putBoolean(RALLETO_SWITCH, userData.ralleToSwitch)
            putBoolean(RALLETO_ALREADY_BIND, userData.ralleToAlreadyBind)

            putString(LAST_LOGIN_TIME, userData.lastLoginTime)
            putString(STATE, userData.state)
            putInt(IGNORE_PWD_CHG_STATE, userData.ignorePwdChgState)
            putString(WS_URL, userData.wsURL)
            putBoolean(IS_TEST_ACC, userData.isTestAcc)
            putString(LAST_DOMAIN_CODE, userData.strLastDomainCode)

            commit()
        }
    }

    /*app是否第一次登入*/
    fun isFirstLogin(): Boolean = sharedPrefer.getBoolean(IS_FIRST_LOGIN, true)
    /**
     * Unlike the other flags, isFirstLogin reads true when this key was never written.
     */
    fun setFirstLogin(value: Boolean) = setBoolean(IS_FIRST_LOGIN, value)


    /*是否右手模式*/
    fun isRightHand(): Boolean = sharedPrefer.getBoolean(IS_RIGHT_HAND, true)
    /**
     * isRightHand likewise reads true until this setter stores a value.
     */
    fun setRightHand(value: Boolean) = setBoolean(IS_RIGHT_HAND, value)

    fun isTestAcc(): Boolean = getBoolean(IS_TEST_ACC)

    fun setTestAcc(value: Boolean) {
        setBoolean(IS_TEST_ACC, value)
    }

    /**
     * Reads -1 when no count has been stored yet, through the shared getInt default.
     */
    fun getGestureLoginErrTimes(): Int = getInt(GESTURE_LOGIN_ERR_TIMES)
    fun setGestureLoginErrTimes(value: Int) = setInt(GESTURE_LOGIN_ERR_TIMES, value)

    /**最後一個網域code */
    fun setStrLastDomainCode(value: String) = setString(LAST_DOMAIN_CODE, value)
    fun getStrLastDomainCode(): String = getString(LAST_DOMAIN_CODE)

}
