package app.viewmodel.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse

/**
 * The company deposit's "your bank" picker. Its tabs: "0" the banks used recently, "2" the
 * recommended ones (the company has a receiving account there) and "1" the others; the bank
 * chosen goes back as its id.
 */
class YourBankViewModel : BaseViewModel() {

    /** What the company deposit hands the picker. */
    data class State(
        val banks: List<PayCompanyDisplayResponse.Bank>,
        val recentBanks: List<PayCompanyDisplayResponse.Bank>,
        val recommendedBankIds: Set<Int>,
        val selectedBankId: Int,
        val countdown: Int
    ) {
        fun remainingSeconds() = countdown
    }

    private var state = State(emptyList(), emptyList(), emptySet(), -1, 0)
    private var selectedKey = ""
    private val banks = MutableLiveData<List<PayCompanyDisplayResponse.Bank>>()
    private val close = MutableLiveData<Event<Int>>()

    fun restore(state: State) {
        this.state = state
    }

    fun banksLive(): LiveData<List<PayCompanyDisplayResponse.Bank>> = banks

    fun closeEvent(): LiveData<Event<Int>> = close

    /** The ids checked in the list. */
    fun selectedKeys(): Set<Int> = setOf(state.selectedBankId)

    fun setSelectedKey(key: String) {
        selectedKey = key
    }

    /** The selected tab's banks; a query other than the tab's key keeps those whose name holds it. */
    fun search(query: String) {
        val tabBanks = when (selectedKey) {
            "0" -> state.recentBanks
            "2" -> state.banks.filter { it.id in state.recommendedBankIds }
            else -> state.banks.filter { it.id !in state.recommendedBankIds }
        }
        banks.value = if (query == selectedKey) tabBanks else tabBanks.filter { it.name.contains(query, ignoreCase = true) }
    }

    fun selectBank(bank: PayCompanyDisplayResponse.Bank) {
        close.value = Event(bank.id)
    }
}
