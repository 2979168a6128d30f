package bbin.mobile.viewmodel.member.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.message.DeleteMessages
import app.message.MessageListLiveData
import app.message.MsgDetailQuery
import app.message.PersonalMsgReadMarker
import bbin.mobile.core.util.isFalse
import bbin.mobile.data.api.message.PersonalMsgReadRequest
import bbin.mobile.data.source.local.message.UserMsgEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The member's messages: fetched into the local store, which the list observes; a message opened
 * is marked read, and messages can be deleted.
 */
class MessageViewModel(
    private val msgDetailQuery: MsgDetailQuery,
    private val personalMsgReadMarker: PersonalMsgReadMarker,
    private val deleteMessages: DeleteMessages,
    messageListLiveData: MessageListLiveData
) : BaseViewModel() {

    val messages: LiveData<List<UserMsgEntity>> = messageListLiveData.getMessageList()
    val error = MutableLiveData<Event<String>>()
    val updateMsgStatusFinished = MutableLiveData<Event<Boolean>>()
    val deleteFinished = MutableLiveData<Event<Boolean>>()

    /** The no-reply filter was turned: the list is shown again (updateMsgStatusFinished). */
    fun filterChanged() {
        updateMsgStatusFinished.value = Event(true)
    }

    fun getMessages() {
        addDisposable(msgDetailQuery.getMsgDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { error.value = Event(it.message.orEmpty()) }))
    }

    /** An unread message was opened: the platform marks it read, then the list is fetched again. */
    fun markRead(message: UserMsgEntity) {
        if (!message.readStatus.isFalse()) return
        addDisposable(personalMsgReadMarker.markPersonalMsgRead(PersonalMsgReadRequest(message.msgType, message.msgId))
            .flatMap { msgDetailQuery.getMsgDetail() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updateMsgStatusFinished.value = Event(true) }, { error.value = Event(it.message.orEmpty()) }))
    }

    fun delete(messages: List<UserMsgEntity>) {
        addDisposable(deleteMessages.deleteMessages(messages)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deleteFinished.value = Event(true) }, { error.value = Event(it.message.orEmpty()) }))
    }
}
