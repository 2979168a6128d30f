/*
 * Lists the receiving accounts to choose from: setData replaces the accounts and the chosen id
 * together and redraws all rows. Each row shows the account's name and number joined by a space,
 * bold when its id matches the chosen one. A tap passes the account to the view model's
 * selectRemit; the bold row changes only when setData is called again.
 */
package app.core.ui.fragment.deposit

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.viewmodel.deposit.InBankViewModel
import app.databinding.layouts.ItemInBankBinding
import com.game6.`in`.r1.R
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse

/**
 * The receiving-account picker's rows: bank and account of each; the chosen one in bold. A tap
 * chooses it.
 */
class InBankAdapter(private val viewModel: InBankViewModel) : RecyclerView.Adapter<InBankAdapter.Holder>() {

    private var remits: List<PayCompanyDisplayResponse.Remit> = emptyList()
    private var selectedId = -1

    fun setData(remits: List<PayCompanyDisplayResponse.Remit>, selectedId: Int) {
        this.remits = remits
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    override fun getItemCount() = remits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate<ItemInBankBinding>(LayoutInflater.from(parent.context), R.layout.item_in_bank, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val remit = remits[position]
        // A null name or account is dropped, so no "null" text shows.
        holder.binding.tvInBankName.text = listOfNotNull(remit.name, remit.account).joinToString(" ")
        holder.binding.tvInBankName.typeface = if (remit.id == selectedId) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.binding.root.setOnClickListener { viewModel.selectRemit(remit) }
    }

    class Holder(val binding: ItemInBankBinding) : RecyclerView.ViewHolder(binding.root)
}
