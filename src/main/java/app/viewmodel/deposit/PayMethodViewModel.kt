package app.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse

/**
 * The company deposit's pay-method picker: the row chosen goes back as its index.
 */
class PayMethodViewModel : BaseViewModel() {

    /** What the company deposit hands the picker: the methods, the one chosen (-1: none) and the seconds left. */
    sealed class State {
        data class Loaded(
            val payMethods: List<PayCompanyDisplayResponse.PayMethod>,
            val selectedPosition: Int,
            val countdown: Int
        ) : State()
    }

    private val goBack = MutableLiveData<Event<Int>>()

    fun goBackEvent(): LiveData<Event<Int>> = goBack

    fun selectPayMethod(position: Int) {
        goBack.value = Event(position)
    }
}
