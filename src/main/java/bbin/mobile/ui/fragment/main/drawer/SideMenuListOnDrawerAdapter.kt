package bbin.mobile.ui.fragment.main.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.FileSizeUtils
import app.core.util.ShortcutKey
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

/**
 * The left drawer's menu. A tap closes the drawer and opens the item's shortcut (a custom item
 * opens its own link; a member-only one sends a guest to the login screen); the clear-cache row
 * shows the current web cache size and clears it.
 */
class SideMenuListOnDrawerAdapter(
    private val viewModel: MainViewModel
) : RecyclerView.Adapter<SideMenuListOnDrawerAdapter.ItemViewHolder>() {

    private val items = mutableListOf<SideMenuEntity>()
    private var cacheSize = ""

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)!!
        val tvValue: TextView = itemView.findViewById(R.id.tvValue)!!
    }

    fun setItems(items: List<SideMenuEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setCacheSize(size: String) {
        cacheSize = size
        val index = items.indexOfFirst { it.item == ShortcutKey.ClearCache.key }
        if (index != -1) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_side_menu_drawer, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val entity = items[position]
        holder.tvTitle.text = entity.title
        if (entity.item == ShortcutKey.ClearCache.key) {
            holder.tvValue.text = cacheSize
            holder.tvValue.visibility = View.VISIBLE
        } else {
            holder.tvValue.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            if (entity.item == ShortcutKey.ClearCache.key) {
                // The web view cache the row measures is deleted; the row then shows what is left.
                val dir = it.context.getDir("webview", Context.MODE_PRIVATE)
                FileSizeUtils.deleteFile(dir)
                setCacheSize(FileSizeUtils.formatFileSize(FileSizeUtils.getFolderSize(dir)))
                return@setOnClickListener
            }
            viewModel.setDrawerOpen(false)
            // A member-only item sends a guest to the login screen instead.
            if (ShortcutKey.helper.requiresLogin(entity.item)) {
                viewModel.requireLogin({ open(entity) }, { viewModel.navigateDefault() })
            } else {
                open(entity)
            }
        }
    }

    private fun open(entity: SideMenuEntity) =
        viewModel.openShortcut(entity.item, entity.link.ifEmpty { null }, entity.title, null)

    override fun getItemCount(): Int = items.size
}
