/*
 * Requests run on the io scheduler and each result is set on the main thread. sendWithImages
 * resets imageList to empty, and each successful uploadImage adds one upload result to it.
 * sendReply takes the id, text and image list as given and wraps them in one
 * ReplyPersonalMsgRequest. A failure in any step stores its message, or an empty string, in error;
 * upload and send failures also emit a false loading Event, while a failed thread load does not.
 */
package bbin.mobile.viewmodel.member.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.message.FeedbackContentQuery
import app.message.ImageUpload
import app.message.ReplyPersonalMsgSender
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.message.ReplyPersonalMsgRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * One personal-ask thread: its entries, and the member's reply with images uploaded one by one
 * (their addresses collect in imageListLive) before the reply is sent.
 */
class MyReplyDetailViewModel(
    private val contentQuery: FeedbackContentQuery,
    private val replySender: ReplyPersonalMsgSender,
    private val imageUpload: ImageUpload
) : BaseViewModel() {

    private val loading = MutableLiveData<Event<Boolean>>()
    private val feedBack = MutableLiveData<MyFeedBackContentResponse>()
    private val finish = MutableLiveData<Event<Boolean>>()
    private val imageList = MutableLiveData<List<String>>()
    private val error = MutableLiveData<String>()

    fun loadingLive(): LiveData<Event<Boolean>> = loading
    fun feedBackLive(): LiveData<MyFeedBackContentResponse> = feedBack
    fun finishLive(): LiveData<Event<Boolean>> = finish
    fun imageListLive(): LiveData<List<String>> = imageList
    fun errorLive(): LiveData<String> = error

    fun loadDetail(id: String) {
        // feedBack keeps only the latest thread; a failed load leaves the earlier one showing and
        // touches only error.
        addDisposable(contentQuery.getFeedbackContent(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ feedBack.value = it }, { error.value = it.message.orEmpty() }))
    }

    /** Starts the upload chain: an empty list of addresses asks for the first image. */
    fun sendWithImages() {
        imageList.value = emptyList()
    }

    fun uploadImage(file: File) {
        addDisposable(imageUpload.uploadImage(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ imageList.value = imageList.value.orEmpty() + it }, {
                loading.value = Event(false)
                error.value = it.message.orEmpty()
            }))
    }

    fun sendReply(id: String, content: String, images: List<String>) {
        // doFinally sits after observeOn, so after success or failure loading goes false on the
        // main thread, and it also runs on dispose; finish gets true only on success.
        addDisposable(replySender.sendReplyPersonalMsg(ReplyPersonalMsgRequest(id, content, images))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading.value = Event(false) }
            .subscribe({ finish.value = Event(true) }, { error.value = it.message.orEmpty() }))
    }
}
