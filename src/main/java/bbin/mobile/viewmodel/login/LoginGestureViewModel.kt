/*
 * Checks a drawn login pattern and limits wrong attempts, keeping the failure count both in memory
 * and in the retry count stored by UserSessionUseCase. A correct pattern clears the counts and
 * calls fetchAppInfo, which either publishes app info for a logged-in user or resets the gesture.
 * The third failure shows a dialog and calls disableLoginPattern, which logs out and emits
 * verified. An error from any call becomes dialog content through dialogEvent.
 */
package bbin.mobile.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import bbin.mobile.extension.utils.AppCtrlUtils

import com.game6.`in`.r1.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.analytics.AnalyticsTracker
import app.core.util.DeviceIdProvider
import app.core.util.Event
import app.core.util.ResUtils
import app.login2.AppUpdateChecker
import app.login2.UserSessionUseCase
import app.login.AppStatusController
import app.login.PatternVerifier

/**
 * Login gesture.
 *
 * @constructor Gesture view model
 */
class LoginGestureViewModel(
    private val uidHandler: DeviceIdProvider,
    private val verifyPatternCodeUseCase: PatternVerifier,
    private val disableLoginPatternUseCase: AppStatusController,
    private val getUserDataUseCase: UserSessionUseCase,
    private val fetchAppInfoV2UseCase: AppUpdateChecker
) : BaseViewModel() {

    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    private val mutableResetting = MutableLiveData<Event<Boolean>>()
    val resetting: LiveData<Event<Boolean>> = mutableResetting

    private val mutableVerified = MutableLiveData<Event<Boolean>>()
    val verified: LiveData<Event<Boolean>> = mutableVerified

    /**
     * Starts from the stored count, so failures carry over to a new instance; a stored 2 makes the
     * next miss the last allowed.
     */
    private var failCount = getUserDataUseCase.getRetryCount()

    private val mutableAppInfo = MutableLiveData<Event<Pair<Boolean, AppInfoV2Response>>>()
    val appInfo: LiveData<Event<Pair<Boolean, AppInfoV2Response>>> = mutableAppInfo

    /**
     * Used when the user is not logged in; it emits resetting and zeroes the stored count.
     */
    private fun resetGesture() {
        AnalyticsTracker.trackLogin("pattern")
        mutableResetting.value = Event(true)
        getUserDataUseCase.setRetryCount(0)
    }

    private fun fetchAppInfo(){
        val disposable = fetchAppInfoV2UseCase.checkAppUpdate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // second is the login flag and third is the app info; only the logged-in case
                // reaches appInfo.
                val isLogin = it.second
                if(isLogin){
                    mutableAppInfo.value = Event(Pair(isLogin, it.third))
                }else{
                    resetGesture()
                }
            }, {
                dialogEvent().value = mapOf("content" to it.message.orEmpty())
            })

        add(disposable)
    }

    private fun disableLoginPattern() {
        val disposable = disableLoginPatternUseCase.getAppStatus(
            uidHandler.getAndroidId() + AppCtrlUtils.appCtrlGetBundleID())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // verified is set only here, so it signals that pattern login was disabled, not
                // that a pattern matched.
                disableLoginPatternUseCase.logout()
                failCount = 0
                getUserDataUseCase.setRetryCount(0)
                mutableVerified.value = Event(true)
            }, {
                dialogEvent().value = mapOf("content" to it.message.orEmpty())
            }, {
            })

        add(disposable)
    }

    fun verifyPattern(code: String) {
        val disposable = verifyPatternCodeUseCase.checkPattern(code).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Boolean> {
                if (it) {
                    // A correct pattern clears both failure counts.
                    failCount = 0
                    getUserDataUseCase.setRetryCount(0)
                    fetchAppInfo()
                } else {
                    failCount+=1
                    getUserDataUseCase.setRetryCount(failCount)
                    // After three wrong patterns, gesture login gets disabled.
                    val remainTimes = 3 - failCount
                    if (remainTimes > 0) {
                        mutableMessage.value =
                            String.format(
                                ResUtils.getString(R.string.gesture_fail_times),
                                remainTimes.toString()
                            )
                    } else {
                        dialogEvent().value = mapOf("content" to ResUtils.getString(R.string.gesture_fail_3times_reset_setting))
                        // failCount stays at 3 or more until this call succeeds, so a later wrong
                        // pattern again takes this branch.
                        disableLoginPattern()
                    }
                }
            }, {
                dialogEvent().value = mapOf("content" to it.message.orEmpty())
            }, {
            })

        add(disposable)
    }
}
