/*
 * Shows a column of game kinds, one row per string in kinds. A row's label is the recommend tab
 * string for "recommend" and the main view model's toolbar title for any other kind. The row equal
 * to selectedKind is marked selected, and a tap passes that row's kind to the listener from
 * setItemClickListener; taps do nothing until a listener is set.
 */
package app.casino.lobby.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.LayoutItemLobbyCategoryBinding
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

/**
 * The lobby's game-kind column: the kinds of the lobby's config section by name, the shown kind
 * marked. A tap tells the listener the kind.
 */
class CategoryAdapter(
    private val kinds: List<String>,
    private val mainViewModel: MainViewModel,
    private val selectedKind: String
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private var listener: CategoryClickListener? = null

    fun setItemClickListener(listener: CategoryClickListener) {
        this.listener = listener
    }

    class ViewHolder(val binding: LayoutItemLobbyCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        val name: TextView = binding.root.findViewById(R.id.tvLobbyCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_item_lobby_category, parent, false))

    override fun getItemCount(): Int = kinds.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val kind = kinds[position]
        holder.name.text = if (kind == "recommend") holder.itemView.context.getString(R.string.lobby_tab_recommend)
        else mainViewModel.toolBarTitle(kind)
        // selectedKind never changes after construction, so a tap does not move the mark; showing
        // another kind as selected needs a new adapter.
        holder.name.isSelected = kind == selectedKind
        holder.itemView.setOnClickListener { listener?.onCategoryClick(kind) }
    }
}
