/*
 * Binds a list of PreActivityEntity rows to a name, a date range and a reminder button; updateList
 * swaps in a new list and login flag and redraws every row. A click passes the row's id to
 * RecommendTabViewModel.remind. The adapter never changes the remind flag itself, so a button
 * changes only after a new list arrives.
 */
package app.recommend.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.LayoutRecommendPreRowBinding
import bbin.mobile.data.source.local.activity.PreActivityEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.recommend.RecommendTabViewModel
import com.game6.`in`.r1.R

/**
 * The announced activities: name and dates, with a reminder button for a logged-in member (one
 * already reminded shows so and cannot be asked again).
 */
class PreActivityAdapter(
    private val mainViewModel: MainViewModel,
    private val viewModel: RecommendTabViewModel
) : RecyclerView.Adapter<PreActivityAdapter.ViewHolder>() {

    /**
     * Replaced, not merged, by updateList; empty until the first call.
     */
    private var items: List<PreActivityEntity> = emptyList()
    private var isLogin = false

    class ViewHolder(binding: LayoutRecommendPreRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are found by id on the binding root rather than through the binding's own fields.
         */
        val name: TextView = binding.root.findViewById(R.id.tvPreActivityName)
        val time: TextView = binding.root.findViewById(R.id.tvPreActivityTime)
        val remind: Button = binding.root.findViewById(R.id.btnPreActivityRemind)
    }

    fun updateList(list: List<PreActivityEntity>, isLogin: Boolean) {
        items = list
        this.isLogin = isLogin
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_recommend_pre_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // Both times are shown as the entity holds them, joined by " ~ ".
        holder.time.text = "${item.startTime} ~ ${item.endTime}"
        holder.remind.visibility = if (isLogin) View.VISIBLE else View.GONE
        // An already reminded row keeps its button, disabled and showing the reminded text.
        holder.remind.isEnabled = !item.remind
        holder.remind.setText(if (item.remind) R.string.pre_activity_reminded else R.string.pre_activity_remind)
        // Set on every bind because holders are reused; the lambda captures this row's id.
        holder.remind.setOnClickListener { viewModel.remind(item.id) }
    }
}
