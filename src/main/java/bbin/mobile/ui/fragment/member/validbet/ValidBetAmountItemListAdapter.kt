/*
 * Shows the splits of a BetAmountResponse as RecyclerView rows, each with its DATERANGE and
 * AMOUNT. setItems replaces the whole list, and the rows take no taps.
 */
package bbin.mobile.ui.fragment.member.validbet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.LayoutVaildbetamountItemBinding
import bbin.mobile.data.api.member.record.BetAmountResponse
import bbin.mobile.viewmodel.member.validbet.ValidBetViewModel

/** The current period's breakdown, one row each (date range and amount). */
class ValidBetAmountItemListAdapter(private val viewModel: ValidBetViewModel) :
    RecyclerView.Adapter<ValidBetAmountItemListAdapter.Holder>() {

    class Holder(val binding: LayoutVaildbetamountItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Empty at first, so no rows show until setItems is called.
     */
    private var items: List<BetAmountResponse.Split> = emptyList()

    fun setItems(list: List<BetAmountResponse.Split>) {
        items = list
        /**
         * The new list is not compared with the old one, so every row is redrawn.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutVaildbetamountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvDate.text = items[position].DATERANGE
        holder.binding.tvAmount.text = items[position].AMOUNT
    }

    override fun getItemCount() = items.size
}
