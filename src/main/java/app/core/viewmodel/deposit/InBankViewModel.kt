package app.core.viewmodel.deposit

import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.core.util.ResUtils
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse
import com.game6.`in`.r1.R

/**
 * The company deposit's receiving-account picker: the accounts (remits) that take the amount,
 * by bank tab; the account chosen goes back as its id.
 */
class InBankViewModel : BaseViewModel() {

    sealed class PendingState {
        /** What the company deposit hands the picker: the accounts, the one chosen (-1: none) and the seconds left. */
        data class Args(
            val remits: List<PayCompanyDisplayResponse.Remit>,
            val selectedRemitId: Int,
            val countdownStart: Int
        ) : PendingState()
    }

    var remitList: List<PayCompanyDisplayResponse.Remit> = emptyList()
        private set
    var selectedRemitId = -1
        private set

    /** The bank tab selected, by name (the "all" tab's label included). */
    var selectedBankName = ""
        private set

    val remitListLive = MutableLiveData<List<PayCompanyDisplayResponse.Remit>>()
    val backEvent = MutableLiveData<Event<Int>>()
    val bankSelectEvent = MutableLiveData<Event<String>>()

    fun restore(args: PendingState.Args) {
        remitList = args.remits
        selectedRemitId = args.selectedRemitId
    }

    fun setSelectedBank(name: String) {
        selectedBankName = name
    }

    /** The accounts of the bank named (every one for the "all" tab). */
    fun filterByBank(name: String) {
        remitListLive.value = if (name == ResUtils.getString(R.string.pay_quick_all)) remitList
        else remitList.filter { (it.name ?: it.bankId.toString()) == name }
    }

    /** A bank picked in the bank-name grid selects its tab. */
    fun selectBankName(name: String) {
        bankSelectEvent.value = Event(name)
    }

    fun selectRemit(remit: PayCompanyDisplayResponse.Remit) {
        backEvent.value = Event(remit.id)
    }
}
