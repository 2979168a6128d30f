/*
 * Shows saved logins in a RecyclerView and marks one row as selected. A non-empty selected name,
 * built as userName followed directly by domainCode, wins. Only when that name is empty does the
 * stored position decide. Each row gets the view model so that clicks go back through it.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.viewmodel.login.LoginSelectViewModel

class UserLoginListAdapter(
    private val viewModel: LoginSelectViewModel
) : ListAdapter<UserLoginEntity, UserLoginViewHolder>(UserLoginDiffCallback()) {

    /**
     * -1 means no row is selected by position.
     */
    private var selectedPosition: Int = -1
    private var selectedName: String = ""

    fun setSelectedName(itemName: String) {
        this.selectedName = itemName
    }

    fun getSelectedName(): String {
        return selectedName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserLoginViewHolder {
        return UserLoginViewHolder.create(parent)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Redraws every row because both the old and the new selected row must change their look.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UserLoginViewHolder, position: Int) {
        val user = getItem(position)

        //當選中的userName輸入框>0 則優先用輸入的
        //如果==0 就取決於選中的是哪一個 確認position
        var isSelected = selectedName == getItem(position).userName + getItem(position).domainCode
        // For example, user "amy" with domainCode "A1" matches the selected name "amyA1". When the
        // name is empty, the position comparison replaces that result.
        if (selectedName==""){
            isSelected = selectedPosition == position
        }

        holder.bind(user, viewModel, isSelected)
    }
}
