package app.ui.base.notice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnItemClickListener
import app.databinding.layouts.ItemNoticeBinding
import bbin.mobile.data.api.home.NoticeResponse.NoticeContent

/**
 * The notice list of NoticeDialog: one row a notice, its title. A click on the title is handed to
 * the listener; the row's root (the title's grandparent) carries the notice as its tag.
 */
class NoticeListAdapter : RecyclerView.Adapter<NoticeListAdapter.ItemViewHolder>() {
    private var items: List<NoticeContent> = emptyList()
    private var itemClickListener: OnItemClickListener? = null

    class ItemViewHolder(val binding: ItemNoticeBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setData(list: List<NoticeContent>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.tag = item
        holder.binding.tvTitle.text = item.title
        holder.binding.tvTitle.setOnClickListener { itemClickListener?.onItemClick(it) }
    }
}
