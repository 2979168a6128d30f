/*
 * Loads the push-notification history on demand and splits each result into a history Event, an
 * item count and the last message. fetchPushHistory must be called explicitly, since nothing
 * starts it on construction.
 */
package bbin.mobile.viewmodel.member.pushnotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import bbin.mobile.data.api.push.PushHistoryResponse

import app.usecase.push.GetPushHistory
import app.core.util.Event
import app.core.base.BaseViewModel

class PushNotificationViewModel(
    private val getPushHistoryUseCase: GetPushHistory,
) : BaseViewModel() {
    private val pushHistoryData: MutableLiveData<Event<PushHistoryResponse>> = MutableLiveData()
    private val pushHistoryLiveData: LiveData<Event<PushHistoryResponse>> = pushHistoryData
    private val lastPushMessageData = MutableLiveData<String>("")

    /**
     * Stays -1 until a fetch ends. It is set to the list size on success, for example 3 for a list
     * of three items, and to 0 on failure.
     */
    private val pushHistoryCountData = MutableLiveData<Int>(-1)


    fun getPushHistoryCount(): MutableLiveData<Int> {
        return pushHistoryCountData
    }

    fun fetchPushHistory() {
        val disp =
            getPushHistoryUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: PushHistoryResponse ->
                    getPushHistoryCount().value = result.list.size
                    // The count is written first, so its observers run before the history and last
                    // message are updated.
                    pushHistoryData.value = Event(result)
                    getLastPushMessage().value = result.last
                },
                    {
                        // Zero is posted before rethrowing, so observers leave the -1 state even
                        // when the call fails.
                        getPushHistoryCount().value = 0
                        throw it
                    })
        addDisposable(disp)
    }

    fun getLastPushMessage(): MutableLiveData<String> {
        return lastPushMessageData
    }

    fun getPushHistory(): LiveData<Event<PushHistoryResponse>> {
        return pushHistoryLiveData
    }

}
