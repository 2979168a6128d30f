package bbin.mobile.viewmodel.member.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.message.PersonalAskQuery
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The member's personal asks (every page), and the notice a closed ask shows; a member the platform
 * refuses the list to has no permission.
 */
class MyReplyViewModel(private val personalAskQuery: PersonalAskQuery) : BaseViewModel() {

    private val replies = MutableLiveData<List<bbin.mobile.data.api.message.PersonalAskResponse.ReplyData>>()
    private val noPermission = MutableLiveData<Boolean>()
    private var closeMessage = ""

    fun repliesLive(): LiveData<List<bbin.mobile.data.api.message.PersonalAskResponse.ReplyData>> = replies

    fun noPermissionLive(): LiveData<Boolean> = noPermission

    fun closeMsg(): String = closeMessage

    fun loadReplies() {
        addDisposable(personalAskQuery.getPersonalAsk()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                closeMessage = it.closeMessage
                replies.value = it.list
            }, { noPermission.value = true }))
    }
}
