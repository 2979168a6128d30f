/*
 * fetchMyFeedBack requests the list on the io scheduler and hands the result to myFeedBack on the
 * main thread, which keeps only the latest list.
 */
package bbin.mobile.viewmodel.member.feedback

import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.feedback2.MyFeedBackFetcher
import bbin.mobile.data.api.feedback.MyFeedBackResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The member's feedback list; a refusal's message goes to messageEvent. */
class MyFeedBackViewModel(private val myFeedBackFetcher: MyFeedBackFetcher) : BaseViewModel() {

    val myFeedBack = MutableLiveData<MyFeedBackResponse>()
    val messageEvent = MutableLiveData<Event<String>>()

    fun fetchMyFeedBack() {
        // Unlike the other feedback view models, a failure goes to messageEvent wrapped in Event
        // rather than to messageData(); a null message becomes an empty string.
        addDisposable(myFeedBackFetcher.fetchMyFeedBack()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ myFeedBack.value = it }, { messageEvent.value = Event(it.message.orEmpty()) }))
    }
}
