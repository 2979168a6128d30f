package app.ui.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.data.api.home.VipCountdownResponse
import com.game6.`in`.r1.R

/**
 * The offers listed under the VIP countdown: one row per item, its title over its content. A null
 * list shows no rows.
 */
class VipCountdownAdapter(
    private val context: Context,
    private val items: List<VipCountdownResponse.Item>?
) : RecyclerView.Adapter<VipCountdownAdapter.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)!!
        val tvContent: TextView = itemView.findViewById(R.id.tvContent)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_vip_countdown, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items!![position]
        holder.tvTitle.text = item.title.orEmpty()
        holder.tvContent.text = item.content.orEmpty()
        // An item without content shows its title alone.
        holder.tvContent.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
