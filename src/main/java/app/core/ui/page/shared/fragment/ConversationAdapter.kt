/*
 * Shows the entries of a feedback or ask thread; setConversations replaces the list and redraws.
 * Each row is a LinearLayout inflated from item_feedback_detail. Every bind clears that row and
 * refills it with text views built in code: the time, the content, and one view per image address.
 * Tapping an address passes it to MainViewModel.openWebPage.
 */
package app.core.ui.page.shared.fragment

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

/**
 * A feedback or ask thread: each entry's time and text, the member's ("M") on the right, the
 * platform's answers on the left; an attached image's address opens as a web page.
 */
class ConversationAdapter(private val activity: Activity, private val mainViewModel: MainViewModel) :
    RecyclerView.Adapter<ConversationAdapter.Holder>() {

    private var entries: List<MyFeedBackContentResponse.Conversation> = emptyList()

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    fun setConversations(list: List<MyFeedBackContentResponse.Conversation>) {
        entries = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_feedback_detail, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = entries[position]
        // Recycled rows still hold the views of their previous entry, so without this the new
        // views would stack under the old ones.
        holder.row.removeAllViews()
        // Any identity other than "M", including null, aligns the row to the start.
        holder.row.gravity = if (entry.identity == "M") Gravity.END else Gravity.START
        holder.row.addView(TextView(activity).apply { text = entry.time; textSize = 11f })
        holder.row.addView(TextView(activity).apply { text = entry.content; textSize = 14f })
        // One view is added per address. An entry with three images ends up with five children:
        // time, content and three addresses.
        entry.images.forEach { address ->
            holder.row.addView(TextView(activity).apply {
                text = address
                textSize = 12f
                // The second argument is passed as null for every address.
                setOnClickListener { mainViewModel.openWebPage(address, null) }
            })
        }
    }

    override fun getItemCount(): Int = entries.size
}
