/*
 * Loads and updates push-notification settings and exposes the current push switch state to the
 * UI. The constructor starts three subscriptions in order: a settings fetch, a watch of the switch
 * entity, and a switch refresh whose emissions are ignored. Each stream runs on the io scheduler
 * and delivers on the main thread, writing Event-wrapped values into LiveData. updatePushSetting
 * submits a request and, on success, triggers the settings fetch again. Subscriptions are
 * registered with addDisposable, and errors are rethrown from the error callbacks.
 */
package bbin.mobile.viewmodel.member.pushnotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
import bbin.mobile.data.source.local.basic.PushSwitchEntity

import app.usecase.push.GetPushId
import app.usecase.push.GetPushSetting
import app.usecase.push.GetPushSwitch
import app.usecase.push.SetPushUseCase
import app.core.util.Event
import app.core.base.BaseViewModel

class PushNotificationSettingViewModel(
    private val getPushSettingUseCase: GetPushSetting,
    private val setPushUseCase: SetPushUseCase,
    private val fetchPushSwitchUseCase: GetPushId,
    private val getPushSwitchUseCase: GetPushSwitch,

    ) : BaseViewModel() {
    private val pushSettingData: MutableLiveData<Event<PushSettingResponse>> =
        MutableLiveData<Event<PushSettingResponse>>()
    private val pushSettingLiveData: LiveData<Event<PushSettingResponse>> = pushSettingData



    private val pushSwitchData = MutableLiveData<Event<PushSwitchEntity>>()
    /**
     * This is the same object as pushSwitchData, typed as MutableLiveData, so callers of the
     * getter can also write to it.
     */
    private val pushSwitchLiveData: MutableLiveData<Event<PushSwitchEntity>> = pushSwitchData

    init {
        fetchPushSetting()
        observePushSwitch()
        fetchPushSwitch()
    }

    /**
     * The next and completion callbacks are empty, so pushSwitchLiveData changes only through the
     * subscription made in observePushSwitch.
     */
    fun fetchPushSwitch() {
        val disposable = fetchPushSwitchUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                throw it
            }, {

            })
        addDisposable(disposable)
    }

    fun getPushSwitchLiveData(): MutableLiveData<Event<PushSwitchEntity>> {
        return pushSwitchLiveData
    }

    fun fetchPushSetting() {
        val disposable = getPushSettingUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: PushSettingResponse ->
                pushSettingData.value = Event(result)
            }, {
                throw it
            }, {

            })
        addDisposable(disposable)
    }

    fun getPushSettingLiveData(): LiveData<Event<PushSettingResponse>> {
        return pushSettingLiveData
    }

    /**
     * Each PushSwitchEntity the use case emits replaces the switch value with a new Event.
     */
    fun observePushSwitch() {
        val disposable = getPushSwitchUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: PushSwitchEntity ->
                pushSwitchData.value = Event(result)
            }, {
                throw it
            }, {

            })
        addDisposable(disposable)
    }

    fun updatePushSetting(request: PushSettingRequest) {
        val disp =
            setPushUseCase.setPush2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp: PushSettingResponse ->
                    resp.status
                    // Settings are fetched again after a successful update, so pushSettingLiveData
                    // reflects a fresh read rather than the request sent. The update response
                    // itself is not published.
                    fetchPushSetting()
                },
                    {
                        throw it
                    }, {

                    })
        addDisposable(disp)
    }

}
