/*
 * ListAdapter of saved login accounts that highlights at most one row, matched by a name key when
 * one is set and by position otherwise.
 */
package app.ui.select

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.adapter.UserLoginDiffCallback
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.viewmodel.member.select.AccountSelectViewModel

class AccountSelectAdapter(
    val viewModel: AccountSelectViewModel
) : ListAdapter<UserLoginEntity, AccountViewHolder>(UserLoginDiffCallback()){

    /**
     * Setting this triggers a full rebind so the old and new rows redraw. -1 means no position
     * matches.
     */
    var selectedPosition:Int = -1
        set(value){
            field = value
            notifyDataSetChanged()
        }

    var selectedName = ""

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        // A non-empty selectedName overrides selectedPosition. Its key joins userName and
        // domainCode with no separator, e.g. "abc" and "01" give "abc01".
        holder.bind(getItem(position), viewModel, if (selectedName == "") selectedPosition == position else selectedName == "${getItem(position).userName}${getItem(position).domainCode}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        return AccountViewHolder.create(parent)
    }
}
