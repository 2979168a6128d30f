package bbin.mobile.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.login2.AppUpdateChecker
import app.login2.BackendSwitchSync
import app.login.LoginStatusFetcher
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The login host: whether the gesture tab is offered, the app update check, and the maintenance
 * state passed on from the main view model.
 */
class LoginMainViewModel(
    private val appUpdateChecker: AppUpdateChecker,
    private val loginStatusFetcher: LoginStatusFetcher,
    private val backendSwitchSync: BackendSwitchSync
) : BaseViewModel() {

    /**
     * True when an account stored on this device has a gesture pattern, so the gesture tab is shown.
     */
    private val mutableLoginVisible = MutableLiveData<Boolean>()
    val loginVisibleLive: LiveData<Boolean> = mutableLoginVisible

    /**
     * (cancel allowed, app info): posted when the server has a newer version than this one.
     */
    private val mutableAppInfo = MutableLiveData<Event<Pair<Boolean, AppInfoV2Response>>>()
    val appInfoLive: LiveData<Event<Pair<Boolean, AppInfoV2Response>>> = mutableAppInfo

    /**
     * Fires each time the bound cash event does; the fragment then reads the maintenance flag.
     */
    private val mutableMaintenanceEvent = MediatorLiveData<Any?>()
    val maintenanceEventLive: LiveData<Any?> = mutableMaintenanceEvent

    init {
        loadGestureState()
        checkAppUpdate()
        syncBackendSwitches()
    }

    /** The platform's backend switches, applied to AppConfig. */
    private fun syncBackendSwitches() {
        add(backendSwitchSync.syncBackendSwitches().subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it) }))
    }

    private fun loadGestureState() {
        add(
            loginStatusFetcher.getPatternCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableLoginVisible.value = it > 0
                }, {
                    Timber.d(it)
                    mutableLoginVisible.value = false
                })
        )
    }

    private fun checkAppUpdate() {
        add(
            appUpdateChecker.checkAppUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (update, forced, response) ->
                    if (update) {
                        mutableAppInfo.value = Event(Pair(!forced, response))
                    }
                }, {
                    Timber.e(it)
                })
        )
    }

    fun bindCash(cashEvent: LiveData<*>) {
        mutableMaintenanceEvent.removeSource(cashEvent)
        mutableMaintenanceEvent.addSource(cashEvent) { mutableMaintenanceEvent.value = it }
    }

    /**
     * Shows the message in the hosting screen's dialog.
     */
    fun postMessage(message: String) {
        messageData().value = mapOf("content" to message)
    }

}
