/*
 * Lists PersonalItem titles in a RecyclerView; setItems replaces the whole list. A tap passes the
 * item's navId to open. open sends the three checked destinations to
 * PersonalViewModel.loadMemberForAction and every other id straight to MainViewModel.navigate.
 */
package app.core.ui.page.base.member

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.LayoutPersonalItemBinding
import bbin.mobile.data.model.PersonalItem
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.member.personal.PersonalViewModel
import com.game6.`in`.r1.R

/**
 * The Personal menu. The password and bank-list entries go through the view model, which checks
 * the member's fresh data first (personal editing allowed, a bank bound); the others open their
 * screen at once.
 */
class PersonalItemAdapter(
    private val mainViewModel: MainViewModel,
    private val viewModel: PersonalViewModel
) : RecyclerView.Adapter<PersonalItemAdapter.ItemViewHolder>() {

    private val items = mutableListOf<PersonalItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<PersonalItem>) {
        // Clearing and then adding copies the caller's elements, so later changes to the caller's
        // list do not reach this adapter.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Only fills in a layout manager when none is set, so one given in the layout or by the
        // screen is kept.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutPersonalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvTitle.text = item.title
        // Set again on every bind so a recycled row opens its current item's navId.
        holder.binding.root.setOnClickListener { open(item.navId) }
    }

    /**
     * Matches on raw ids, which are two destinations and one action; a new checked entry has to be
     * added to this branch, or it is navigated to directly.
     */
    private fun open(navId: Int) = when (navId) {
        R.id.loginPwdFragment, R.id.withdrawalPwdFragment, R.id.action_personalFragment_to_bankListFragment ->
            viewModel.loadMemberForAction(navId)
        else -> mainViewModel.navigate(navId)
    }

    class ItemViewHolder(val binding: LayoutPersonalItemBinding) : RecyclerView.ViewHolder(binding.root)
}
