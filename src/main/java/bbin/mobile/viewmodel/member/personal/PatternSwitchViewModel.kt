package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.login.GestureLoginManager
import app.login.LoginStatusFetcher
import app.login2.UserFlagLoader
import app.login2.UserSessionUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The gesture login switch of the member centre. It is on while the logged-in account logs in by
 * gesture. Turning it off disables the gesture login of this device, on the server and here;
 * turning it on opens the pattern setting, where the device's pattern is drawn if it has one.
 */
class PatternSwitchViewModel(
    private val userFlagLoader: UserFlagLoader,
    private val loginStatusFetcher: LoginStatusFetcher,
    private val gestureLoginManager: GestureLoginManager,
    private val userSessionUseCase: UserSessionUseCase
) : BaseViewModel() {

    private val patternEnabled = MutableLiveData<Event<Boolean>>()
    private val navigateBindPattern = MutableLiveData<Event<Boolean>>()
    private val navigateBindExistPattern = MutableLiveData<Event<Boolean>>()

    /**
     * The switch state as last read or set.
     */
    private var enabled = false

    /**
     * How many stored accounts of this device have a pattern, as last read.
     */
    private var devicePatterns = 0

    private var hideSwitch = false

    fun getPatternEnabled(): LiveData<Event<Boolean>> = patternEnabled

    fun getNavigateBindPattern(): LiveData<Event<Boolean>> = navigateBindPattern

    fun getNavigateBindExistPattern(): LiveData<Event<Boolean>> = navigateBindExistPattern

    /**
     * A guest has no account whose gesture login could be switched.
     */
    fun initData() {
        hideSwitch = !userSessionUseCase.isLoggedIn()
    }

    fun shouldHideSwitch(): Boolean = hideSwitch

    fun checkPatternState() {
        add(
            Single.zip(
                userFlagLoader.fetchUserFlag().onErrorReturnItem(0),
                loginStatusFetcher.getPatternCount().first(0),
                BiFunction<Int, Int, Pair<Int, Int>> { flag, count -> Pair(flag, count) }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (flag, count) ->
                    enabled = flag == 1
                    devicePatterns = count
                    patternEnabled.value = Event(enabled)
                }, {
                    Timber.e(it)
                })
        )
    }

    fun onSwitchClicked() {
        if (!enabled) {
            // The switch goes on once a pattern is bound, read again on the way back.
            patternEnabled.value = Event(false)
            if (devicePatterns > 0) {
                navigateBindExistPattern.value = Event(true)
            } else {
                navigateBindPattern.value = Event(true)
            }
            return
        }
        add(
            gestureLoginManager.disableSelf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    enabled = false
                    devicePatterns = 0
                    patternEnabled.value = Event(false)
                }, {
                    messageData().value = mapOf("content" to it.message.orEmpty())
                    patternEnabled.value = Event(true)
                })
        )
    }
}
