package bbin.mobile.viewmodel.member.feedback

import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event

/**
 * The feedback screen's shared state: its selected tab (0 send, 1 my feedback), whether all of the
 * member's feedback is read, and a message that closes the screen (no permission, maintenance).
 */
class FeedBackViewModel : BaseViewModel() {

    val selectedTabLive = MutableLiveData<Int>()
    val feedBackReadLive = MutableLiveData<Boolean>()
    val maintainLive = MutableLiveData<Event<String>>()
}
