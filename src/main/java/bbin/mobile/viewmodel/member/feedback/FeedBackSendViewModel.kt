/*
 * Topics are requested once, from init, as soon as the view model is built, so feedBackInfo may
 * already hold them when the first observer attaches. Requests run on the io scheduler and their
 * results are set on the main thread; any failure puts its message, or an empty string, under
 * "content" in messageData(). uploadImages clears uploadedImagePaths and each successful
 * uploadImage appends its result, so after two successes the list holds both results in the order
 * they finished.
 */
package bbin.mobile.viewmodel.member.feedback

import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.feedback2.FeedBackInfoFetcher
import app.feedback2.FeedBackSender
import app.message.ImageUpload
import bbin.mobile.data.api.feedback.FeedBackInfoResponse
import bbin.mobile.data.api.feedback.SendFeedBackRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Sending a feedback: the topics to choose from, the images uploaded one by one (their addresses
 * collect in uploadedImagePaths), then the feedback itself.
 */
class FeedBackSendViewModel(
    private val feedBackInfoFetcher: FeedBackInfoFetcher,
    private val feedBackSender: FeedBackSender,
    private val imageUpload: ImageUpload
) : BaseViewModel() {

    val feedBackInfo = MutableLiveData<FeedBackInfoResponse>()
    val sendResult = MutableLiveData<Any>()
    val uploadedImagePaths = MutableLiveData<List<String>>()

    /**
     * Runs at construction, and no other method here fetches the topics, so a failed fetch leaves
     * feedBackInfo unset.
     */
    init {
        addDisposable(feedBackInfoFetcher.fetchFeedBackInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ feedBackInfo.value = it }, { messageData().value = mapOf("content" to it.message.orEmpty()) }))
    }

    /** Starts the upload chain: an empty list of addresses asks for the first image. */
    fun uploadImages() {
        uploadedImagePaths.value = emptyList()
    }

    fun uploadImage(file: File) {
        addDisposable(imageUpload.uploadImage(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uploadedImagePaths.value = uploadedImagePaths.value.orEmpty() + it },
                { messageData().value = mapOf("content" to it.message.orEmpty()) }))
    }

    fun sendFeedBack(request: SendFeedBackRequest) {
        // sendResult takes the sender's result as Any; a failure leaves it unset.
        addDisposable(feedBackSender.sendFeedBack(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sendResult.value = it }, { messageData().value = mapOf("content" to it.message.orEmpty()) }))
    }
}
