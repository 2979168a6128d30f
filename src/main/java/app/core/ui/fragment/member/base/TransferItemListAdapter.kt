/*
 * Shows the transfer accounts as a ListAdapter list, so submitted lists are diffed and only
 * changed rows are redrawn. Each row shows an account and its amount. A tap writes the account
 * onto the item's own button, then calls the view model's select with the item and a flag that is
 * 1 only for the free-wallet row, found by comparing the account with the free_wallet string.
 */
package app.core.ui.fragment.member.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.LayoutTransferItemBinding
import bbin.mobile.data.model.TransferItem
import bbin.mobile.viewmodel.member.trans.TransViewModel
import com.game6.`in`.r1.R

/**
 * Rows of the transfer account dialog. A tap writes the account label onto the row's button and
 * hands the row to the view model; the free-transfer wallet row counts as single wallet (1).
 */
class TransferItemListAdapter(private val viewModel: TransViewModel) :
    ListAdapter<TransferItem, TransferItemListAdapter.TransferItemViewHolder>(DIFF) {

    class TransferItemViewHolder(val binding: LayoutTransferItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferItemViewHolder {
        val binding = DataBindingUtil.inflate<LayoutTransferItemBinding>(
            LayoutInflater.from(parent.context), R.layout.layout_transfer_item, parent, false
        )
        return TransferItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransferItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvAccount.text = item.account
        holder.binding.tvAmount.text = item.amount
        holder.binding.root.setOnClickListener {
            // Changes the view held by the item, not this row.
            item.btn.text = item.account
            val isSingle =
                if (item.account == it.context.getString(R.string.free_wallet)) 1 else 0
            viewModel.select(item, isSingle)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<TransferItem>() {
            override fun areItemsTheSame(oldItem: TransferItem, newItem: TransferItem) =
                oldItem.account == newItem.account && oldItem.btn == newItem.btn

            override fun areContentsTheSame(oldItem: TransferItem, newItem: TransferItem) =
                oldItem == newItem
        }
    }
}
