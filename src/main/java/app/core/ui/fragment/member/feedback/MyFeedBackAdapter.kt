/*
 * Lists the member's feedback items from a MyFeedBackResponse. setData swaps in the response's
 * whole list and redraws every row. Each bind fills the title and time, sets the read dot from
 * FeedbackFlags, and wires the row to pass its own item to onOpen.
 */
package app.core.ui.fragment.member.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.FeedbackFlags
import bbin.mobile.data.api.feedback.MyFeedBackResponse
import com.game6.`in`.r1.R

/** The member's feedback: title, time and an unread dot; a tap opens the item (onOpen). */
class MyFeedBackAdapter(private val onOpen: (MyFeedBackResponse.Item) -> Unit) : RecyclerView.Adapter<MyFeedBackAdapter.Holder>() {

    private var items: List<MyFeedBackResponse.Item> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val time: TextView = view.findViewById(R.id.tvTime)
        val dot: View = view.findViewById(R.id.ivDot)
    }

    /**
     * Replaces the list rather than appending, so callers pass the full response each time.
     */
    fun setData(response: MyFeedBackResponse) {
        items = response.list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_feedback, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.time.text = item.time
        // Any read value that FeedbackFlags.isTrue does not accept keeps the dot shown.
        holder.dot.visibility = if (FeedbackFlags.isTrue(item.read)) View.GONE else View.VISIBLE
        // Set again on every bind so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener { onOpen(item) }
    }

    override fun getItemCount(): Int = items.size
}
