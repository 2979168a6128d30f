/*
 * Shows per-platform balances in a RecyclerView. setData replaces the whole list and the
 * highlighted game code together, then redraws every row. Each bind takes the row's text (a
 * maintenance notice or the formatted balance) and its bold or normal style from the entity and
 * lastGameCode, so both TextViews of a row always share one style.
 */
package bbin.mobile.ui.fragment.main.drawer

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AmountFormatter
import bbin.mobile.data.source.local.balance.BalanceEntity
import com.game6.`in`.r1.R

/**
 * The right drawer's per-platform balances. A platform under maintenance shows so instead of its
 * balance; the platform played last (free-transfer wallet) is set in bold.
 */
class BalanceListOnDrawerAdapter : RecyclerView.Adapter<BalanceListOnDrawerAdapter.ItemViewHolder>() {

    private val items = mutableListOf<BalanceEntity>()
    /**
     * Empty means no row is bold, because the bind only compares against a non-empty code.
     */
    private var lastGameCode = ""

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvGameName: TextView = itemView.findViewById(R.id.tvGameName)!!
        val tvBalance: TextView = itemView.findViewById(R.id.tvBalance)!!
    }

    fun setData(items: List<BalanceEntity>, lastGameCode: String) {
        this.items.clear()
        this.items.addAll(items)
        this.lastGameCode = lastGameCode
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_balance_drawer, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val entity = items[position]
        holder.tvGameName.text = entity.gameTypeName
        holder.tvBalance.text = if (entity.maintain) {
            holder.itemView.context.getString(R.string.maintaining)
        } else {
            AmountFormatter.format(entity.balance)
        }
        // Compares gameKind, not the shown name: with lastGameCode "X", only rows whose gameKind
        // is "X" are bold. Every other row is set back to normal, which is needed because a
        // recycled holder keeps the typeface of the row it showed before.
        val style = if (lastGameCode.isNotEmpty() && entity.gameKind == lastGameCode) Typeface.BOLD else Typeface.NORMAL
        holder.tvGameName.setTypeface(null, style)
        holder.tvBalance.setTypeface(null, style)
    }

    override fun getItemCount(): Int = items.size
}
