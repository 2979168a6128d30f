/*
 * Lists the banks of the your-bank picker and checks each one whose id is in the given set. The
 * adapter keeps no selection of its own: a tap only reports the bank to the view model, and the
 * marks change only when submit is called again with a new set.
 */
package app.ui.deposit.hilt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.BankItemBinding
import app.viewmodel.deposit.YourBankViewModel
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse

/**
 * The "your bank" picker's rows: each bank with its check mark; a tap chooses it.
 */
class YourBankAdapter(private val viewModel: YourBankViewModel) : RecyclerView.Adapter<YourBankAdapter.Holder>() {

    private var banks: List<PayCompanyDisplayResponse.Bank> = emptyList()
    /**
     * Ids of the checked banks; several may be checked at once, and an empty set checks none.
     */
    private var selectedIds: Set<Int> = emptySet()

    fun submit(banks: List<PayCompanyDisplayResponse.Bank>, selectedIds: Set<Int>) {
        this.banks = banks
        this.selectedIds = selectedIds
        notifyDataSetChanged()
    }

    override fun getItemCount() = banks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(BankItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bank = banks[position]
        holder.binding.setBankName(bank.name)
        holder.binding.radioButton.isChecked = bank.id in selectedIds
        // The lambda captures the bank bound at this position, so a recycled row reports the bank
        // it was last bound to.
        holder.binding.root.setOnClickListener { viewModel.selectBank(bank) }
    }

    class Holder(val binding: BankItemBinding) : RecyclerView.ViewHolder(binding.root)
}
