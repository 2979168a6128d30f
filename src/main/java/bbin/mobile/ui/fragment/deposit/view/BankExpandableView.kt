package bbin.mobile.ui.fragment.deposit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnItemClickListener
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.extension.utils.FixedGridLayoutManager
import ui.deposit.bank.BankListAdapter

/**
 * The bank picker of an online deposit page: the banks of the method in a three-column grid
 * (BankListAdapter). A tap marks the bank as selected and tells the listener its id.
 */
class BankExpandableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnBankSelectedListener {
        fun onBankSelected(bankId: String)
    }

    private val adapter = BankListAdapter()
    private var banks: List<PayBank> = emptyList()
    private var listener: OnBankSelectedListener? = null

    init {
        addView(RecyclerView(context).also {
            it.layoutManager = FixedGridLayoutManager(context, 3)
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?) {
                val bankId = view?.tag as? String ?: return
                // A new list with the tapped bank selected, as the adapter diffs by instance.
                banks = banks.map { it.copy(isSelected = it.id == bankId) }
                adapter.submitBanks(banks)
                listener?.onBankSelected(bankId)
            }
        })
    }

    fun setBankSelectedListener(listener: OnBankSelectedListener) {
        this.listener = listener
    }

    /** Shows the banks, the first one selected (the page picks it on its own). */
    fun setData(list: List<PayBank>) {
        banks = list.mapIndexed { index, bank -> bank.copy(isSelected = index == 0) }
        adapter.submitBanks(banks)
    }

    fun hasData(): Boolean = banks.isNotEmpty()

    /** Empties the grid, so the next list fills it again. */
    fun reset() {
        banks = emptyList()
        adapter.submitBanks(banks)
    }
}
