package bbin.mobile.viewmodel.member.message

import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.common.util.isFlagSet
import app.message.PersonalAskQuery
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The message centre: whether its two tabs (messages, personal asks) have something unread, and
 * whether the member may use personal asks at all (the platform answers the ask list).
 */
class MessageMainViewModel(private val personalAskQuery: PersonalAskQuery) : BaseViewModel() {

    val msgHasRead = MutableLiveData<Boolean>()
    val myReplyHasRead = MutableLiveData<Boolean>()
    val isPushMessage = MutableLiveData<Boolean>()
    private val loading = MutableLiveData<Boolean>()

    fun loadingLive(): MutableLiveData<Boolean> = loading

    /** Reads the personal asks: their unread dot, and whether the asks tab is offered. */
    fun getMsgPointer() {
        addDisposable(personalAskQuery.getPersonalAsk()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isPushMessage.value = true
                myReplyHasRead.value = response.list.none { !isFlagSet(it.read) }
            }, { isPushMessage.value = false }))
    }
}
