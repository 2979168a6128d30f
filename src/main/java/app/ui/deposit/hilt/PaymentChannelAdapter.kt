/*
 * Turns the selected bank's payment channels into selectable rows. setData swaps in a list and
 * resets the selection to the first row. Binding fills each row's text, tag and selected state. A
 * tap moves the selection, redraws every row and then hands the tapped view to the listener. The
 * selection is kept as a position, so it follows the index rather than a particular channel.
 */
package app.ui.deposit.hilt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnItemClickListener
import app.databinding.layouts.ItemBankChannelBinding
import bbin.mobile.data.api.deposit.PaymentChannel

/**
 * The channels of the selected bank in the deposit page's grid: each row shows its pay way and is
 * tagged with its channel for the click listener; the tapped row shows as selected.
 */
class PaymentChannelAdapter : RecyclerView.Adapter<PaymentChannelAdapter.ChannelViewHolder>() {
    private var channels: List<PaymentChannel> = emptyList()
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Position of the highlighted row. Because it starts at 0, the first channel shows as selected
     * as soon as a list is set, before any tap; with an empty list no row matches.
     */
    private var selectedPosition = 0

    class ChannelViewHolder(val binding: ItemBankChannelBinding) : RecyclerView.ViewHolder(binding.root)

    fun setData(list: List<PaymentChannel>) {
        channels = list
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChannelViewHolder(ItemBankChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        // A channel with no pay way shows its id instead.
        holder.binding.tvChannelName.text = channel.payWay ?: channel.id
        holder.itemView.tag = channel
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener { view: View ->
            selectedPosition = holder.adapterPosition
            // Redraws every row so the old selection loses its highlight before the listener runs;
            // the listener can read the channel from the view's tag.
            notifyDataSetChanged()
            itemClickListener?.onItemClick(view)
        }
    }
}
