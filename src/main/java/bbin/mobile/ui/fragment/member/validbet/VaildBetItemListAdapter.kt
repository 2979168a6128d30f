/*
 * Lists valid-bet periods in a RecyclerView, one row per VaildBetItem with its date range and
 * amount. A tapped row's position goes to the view model's onItemClick.
 */
package bbin.mobile.ui.fragment.member.validbet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.LayoutVaildbetItemBinding
import bbin.mobile.data.model.VaildBetItem
import bbin.mobile.viewmodel.member.validbet.ValidBetViewModel

/** The valid-bet periods, one row each (date range and amount); a tap goes to the view model. */
class VaildBetItemListAdapter(private val viewModel: ValidBetViewModel) :
    RecyclerView.Adapter<VaildBetItemListAdapter.Holder>() {

    class Holder(val binding: LayoutVaildbetItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<VaildBetItem> = emptyList()

    fun setItems(list: List<VaildBetItem>) {
        items = list
        /**
         * The new list is not compared with the old one, so every row is redrawn.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutVaildbetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvDate.text = items[position].dateRange
        holder.binding.tvAmount.text = items[position].amount
        // bindingAdapterPosition is read when the tap happens, so the row's current position is
        // sent; it is RecyclerView.NO_POSITION (-1) for a row being removed.
        holder.binding.root.setOnClickListener { viewModel.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
