/*
 * Shows the member's personal asks in a list: setData replaces the whole list and redraws every
 * row, and each row shows an ask's title and time, with the dot hidden once the ask's read flag is
 * set. Row clicks go to the listener given through setItemClickListener, which reads the ask from
 * the clicked view's tag.
 */
package app.core.ui.base.fragment.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnItemClickListener
import app.core.common.util.isFlagSet
import bbin.mobile.data.api.message.PersonalAskResponse
import com.game6.`in`.r1.R

/** The member's personal asks: title, time and an unread dot; a row's tag is its ask. */
class ReplyAdapter : RecyclerView.Adapter<ReplyAdapter.Holder>() {

    private var items: List<PersonalAskResponse.ReplyData> = emptyList()
    private var listener: OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val time: TextView = view.findViewById(R.id.tvTime)
        val dot: View = view.findViewById(R.id.ivDot)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(list: List<PersonalAskResponse.ReplyData>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_reply, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ask = items[position]
        holder.title.text = ask.title
        holder.time.text = ask.time
        holder.dot.visibility = if (isFlagSet(ask.read)) View.GONE else View.VISIBLE
        // Set on every bind, so a recycled row's tag always holds the ask it now shows.
        holder.itemView.tag = ask
        // Before setItemClickListener is called, clicks do nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(it) }
    }

    override fun getItemCount(): Int = items.size
}
