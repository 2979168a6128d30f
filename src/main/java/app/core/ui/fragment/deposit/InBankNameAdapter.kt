/*
 * Lists the bank names of the receiving-account picker: setData replaces the names and the
 * selected one and redraws all rows; a name is bold when it equals the selected string exactly. A
 * tap only reports the name through selectBankName; the bold row moves only when setData is called
 * again.
 */
package app.core.ui.fragment.deposit

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.viewmodel.deposit.InBankViewModel
import app.databinding.layouts.ItemInBankNameBinding
import com.game6.`in`.r1.R

/**
 * The receiving-account picker's bank-name grid; the selected name in bold. A tap selects the
 * bank's tab.
 */
class InBankNameAdapter(private val viewModel: InBankViewModel) : RecyclerView.Adapter<InBankNameAdapter.Holder>() {

    private var names: List<String> = emptyList()
    private var selected = ""

    fun setData(names: List<String>, selected: String) {
        this.names = names
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate<ItemInBankNameBinding>(LayoutInflater.from(parent.context), R.layout.item_in_bank_name, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = names[position]
        holder.binding.tvBankName.text = name
        // Duplicate names are all bold when one of them is selected.
        holder.binding.tvBankName.typeface = if (name == selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.binding.root.setOnClickListener { viewModel.selectBankName(name) }
    }

    class Holder(val binding: ItemInBankNameBinding) : RecyclerView.ViewHolder(binding.root)
}
