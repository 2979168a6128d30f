/*
 * Shows a list of bets, each row a game name followed by a colon and its bet amount, with a
 * divider view hidden on the last row. The owner passes the whole list to submitList, which copies
 * it into the adapter's own list and redraws every row. onBindViewHolder reads that list by
 * position and tells BetViewHolder whether the row is the last one.
 */
package app.dispensing.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.data.api.deposit.AuditDepositResponse
import app.databinding.layouts.ItemDispensingBetInfoBinding

internal class AuditBetListAdpter : RecyclerView.Adapter<AuditBetListAdpter.BetViewHolder>() {

    private val bets = mutableListOf<AuditDepositResponse.Bet>()

    override fun getItemCount(): Int = bets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetViewHolder {
        return BetViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: BetViewHolder, position: Int) {
        // The position equals size minus one only for the final row: with 3 bets, only position 2
        // gets isLast true, so only that row hides its separator.
        holder.bind(bets[position], position == bets.size - 1)
    }

    /**
     * Replaces all content instead of diffing, and an empty list leaves no rows.
     */
    fun submitList(data: List<AuditDepositResponse.Bet>) {
        bets.clear()
        data.forEach {
            this.bets.add(it)
        }
        notifyDataSetChanged()
    }

    class BetViewHolder(private val binding: ItemDispensingBetInfoBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AuditDepositResponse.Bet, isLast: Boolean) {
            "${item.game_name}:".also { binding.tvBetGameName.text = it }
            item.bet_amount.also { binding.tvBetAmount.text = it }
            binding.viewBet.visibility = if (isLast) View.GONE else View.VISIBLE
        }

        companion object BetViewHolderFactory {
            fun create(parent: ViewGroup): BetViewHolder {
                return BetViewHolder(
                    ItemDispensingBetInfoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}
