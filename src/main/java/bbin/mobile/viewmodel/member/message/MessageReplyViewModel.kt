/*
 * Uploads and the reply run on the io scheduler and report on the main thread. startUpload resets
 * imageIds to an empty list, and each successful uploadImage appends its result to the list held
 * at that moment, with null read as empty. A failure in either step sets error to its message, or
 * an empty string, and both paths also emit a false loading Event.
 */
package bbin.mobile.viewmodel.member.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.message.ImageUpload
import app.message.ReplyPersonalMsg
import bbin.mobile.data.api.message.ReplyPersonalMsgRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The member's answer to a message (a new personal ask), with images uploaded one by one (their
 * addresses collect in uploadedImageIds) before it is sent.
 */
class MessageReplyViewModel(
    private val replyPersonalMsg: ReplyPersonalMsg,
    private val imageUpload: ImageUpload
) : BaseViewModel() {

    private val loading = MutableLiveData<Event<Boolean>>()
    private val replySuccess = MutableLiveData<Event<Boolean>>()
    private val imageIds = MutableLiveData<List<String>>()
    private val error = MutableLiveData<String>()

    fun loadingEvent(): LiveData<Event<Boolean>> = loading
    fun replySuccessEvent(): LiveData<Event<Boolean>> = replySuccess
    fun uploadedImageIds(): LiveData<List<String>> = imageIds
    fun errorMessage(): LiveData<String> = error

    /** Starts the upload chain: an empty list of addresses asks for the first image. */
    fun startUpload() {
        imageIds.value = emptyList()
    }

    fun uploadImage(file: File) {
        addDisposable(imageUpload.uploadImage(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ imageIds.value = imageIds.value.orEmpty() + it }, {
                // A failed upload emits loading false itself, since this chain has no doFinally of
                // its own.
                loading.value = Event(false)
                error.value = it.message.orEmpty()
            }))
    }

    fun reply(id: String, content: String, images: List<String>) {
        // doFinally follows observeOn, so after success or failure the false loading Event is set
        // on the main thread; it also runs if the subscription is disposed.
        addDisposable(replyPersonalMsg.replyPersonalMsg(ReplyPersonalMsgRequest(id, content, images))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading.value = Event(false) }
            .subscribe({ replySuccess.value = Event(true) }, { error.value = it.message.orEmpty() }))
    }
}
