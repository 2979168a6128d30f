/*
 * Each request runs on the io scheduler and delivers to the main thread, so every LiveData here is
 * set with value on that thread. Any failure ends in messageData() as a map whose "content" is the
 * error's message, or an empty string when it has none. Images pass through imageLive:
 * uploadImages resets it, and each successful uploadImage appends its result to the current list,
 * so the list grows by one upload's result per success.
 */
package bbin.mobile.viewmodel.member.feedback

import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.feedback2.MyFeedBackContentFetcher
import app.feedback2.MyFeedBackSender
import app.message.ImageUpload
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.feedback.SendMyFeedBackRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * One feedback thread: its entries, the member's reply with images uploaded one by one (their
 * addresses collect in imageLive), and the reply sent.
 */
class FeedBackDetailViewModel(
    private val contentFetcher: MyFeedBackContentFetcher,
    private val sender: MyFeedBackSender,
    private val imageUpload: ImageUpload
) : BaseViewModel() {

    val contentLive = MutableLiveData<MyFeedBackContentResponse>()
    val imageLive = MutableLiveData<List<String>>()
    val sendSuccessLive = MutableLiveData<Any>()

    fun loadContent(id: String) {
        // contentLive keeps only the latest fetched content; a failed fetch leaves the earlier
        // value in place.
        addDisposable(contentFetcher.fetchMyFeedBackContent(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contentLive.value = it }, { messageData().value = mapOf("content" to it.message.orEmpty()) }))
    }

    /** Starts the upload chain: an empty list of addresses asks for the first image. */
    fun uploadImages() {
        imageLive.value = emptyList()
    }

    fun uploadImage(file: File) {
        // The result is appended to whatever list is held when it arrives, with null read as
        // empty; calling uploadImages() while an upload is running drops the results gathered
        // before it.
        addDisposable(imageUpload.uploadImage(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ imageLive.value = imageLive.value.orEmpty() + it }, { messageData().value = mapOf("content" to it.message.orEmpty()) }))
    }

    fun sendReply(request: SendMyFeedBackRequest) {
        // sendSuccessLive takes the sender's result as Any, so observers learn only that a send
        // succeeded; a failure leaves it unset.
        addDisposable(sender.sendMyFeedBack(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sendSuccessLive.value = it }, { messageData().value = mapOf("content" to it.message.orEmpty()) }))
    }
}
