package bbin.mobile.viewmodel.deposit

import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event

/**
 * Shared by the deposit hub and the pages it hosts: a hosted page posts a navigation action
 * (such as GO_BACK) and the hub carries it out.
 */
class DepositMainViewModel : BaseViewModel() {

    enum class Action(val value: String) {
        GO_BACK("goBack")
    }

    private val navigation = MutableLiveData<Event<String>>()

    fun navigationEvent(): MutableLiveData<Event<String>> = navigation
}
