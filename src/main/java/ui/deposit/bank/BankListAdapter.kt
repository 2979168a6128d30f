/*
 * Shows PayBank rows in a RecyclerView. AsyncListDiffer diffs each submitted list off the main
 * thread, and rows are read from its currentList. Holders are created without their own listener,
 * so clicks reach the listener set through setItemClickListener by the itemView handler installed
 * in onBindViewHolder.
 */
package ui.deposit.bank

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnItemClickListener
import bbin.mobile.data.api.deposit.PayBank
import com.game6.`in`.r1.R

class BankListAdapter : RecyclerView.Adapter<BankItemViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null
    private val diffCallback = BankDiffCallback()
    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onBindViewHolder(holder: BankItemViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
        // The clicked View carries the bank id in its tag and the selection in isSelected.
        // onItemClick receives only that View.
        holder.itemView.tag = differ.currentList[position].id
        holder.itemView.setBackgroundResource(R.drawable.bg_deposit_bank_item)
        holder.itemView.isSelected = differ.currentList[position].isSelected
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankItemViewHolder {
        return BankItemViewHolder.create(parent, null)
    }

    fun submitBanks(list: List<PayBank>) {
        differ.submitList(list)
    }

    class BankDiffCallback : DiffUtil.ItemCallback<PayBank>() {
        /**
         * Only id and isSelected are compared. A change to any other PayBank field, with the same
         * id and selection, does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: PayBank, newItem: PayBank): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.isSelected == newItem.isSelected
        }

        override fun areItemsTheSame(oldItem: PayBank, newItem: PayBank): Boolean =
            oldItem.id == newItem.id
    }
}
