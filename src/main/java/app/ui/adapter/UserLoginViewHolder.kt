/*
 * Binds one saved-login row. The layout gets a copy of the entity whose name reads
 * userName@domainCode, along with the view model, a pin icon chosen by isPing and the selected
 * state. Tapping the row reports the original entity and the row's adapter position to the view
 * model.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ext.onSingleClick
import app.databinding.layouts.ItemUserLoginBinding
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.viewmodel.login.LoginSelectViewModel
import com.game6.`in`.r1.R

class UserLoginViewHolder(val binding: ItemUserLoginBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: UserLoginEntity,
        viewModel: LoginSelectViewModel,
        selected: Boolean
    ) {
        // Binding a copy lets the shown name carry the domain without changing the adapter's
        // entity. For example, "amy" and "A1" display as "amy@A1".
        binding.setItem(
            UserLoginEntity(
                item.userId,
                "${item.userName}@${item.domainCode}",
                item.domain,
                item.state,
                item.hasPattern,
                item.isPing,
                item.cancelAskPattern,
                item.usePattern,
                item.domainCode
            )
        )
        binding.setViewModel(viewModel)

        binding.ivPing.background = ContextCompat.getDrawable(
            binding.ivPing.context,
            if (item.isPing) R.drawable.btn_pushpin_s else R.drawable.btn_pushpin_n
        )

        binding.rlUserInfo.isSelected = selected

        // The listener is replaced on each bind. adapterPosition is read when the click happens,
        // so it gives the row's position at that moment.
        binding.rlUserInfo.onSingleClick {
            viewModel.selectLogin(item, adapterPosition)
        }
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): UserLoginViewHolder {
            val binding =
                ItemUserLoginBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserLoginViewHolder(binding)
        }
    }
}
