/*
 * Binds one saved-account row: a display copy of the entity, the pin icon, the selected state and
 * the click action. The adapter passes in the selected flag. The click handler reports the
 * original entity and the row position back to the view model.
 */
package app.ui.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ext.onSingleClick
import app.databinding.layouts.ItemUserAccountBinding
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.viewmodel.member.select.AccountSelectViewModel
import com.game6.`in`.r1.R

class AccountViewHolder(val binding: ItemUserAccountBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): AccountViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemUserAccountBinding.inflate(inflater, parent, false)
            return AccountViewHolder(binding)
        }
    }

    fun bind(
        item: UserLoginEntity,
        viewModel: AccountSelectViewModel,
        isSelected: Boolean = false
    ) {
        // The layout gets a copy whose userName reads "name@domainCode", e.g. "abc@01". The
        // original item keeps its plain userName, and the click below passes that original on.
        binding.item = UserLoginEntity(
            userId = item.userId,
            userName = "${item.userName}@${item.domainCode}",
            domain = item.domain,
            state = item.state,
            hasPattern = item.hasPattern,
            isPing = item.isPing,
            cancelAskPattern = item.cancelAskPattern,
            usePattern = item.usePattern,
            domainCode = item.domainCode
        )
        binding.viewModel = viewModel

        // The pushpin drawable follows isPing: btn_pushpin_s when pinned, btn_pushpin_n otherwise.
        binding.ivPing.background = ContextCompat.getDrawable(binding.ivPing.context, if (item.isPing) R.drawable.btn_pushpin_s else R.drawable.btn_pushpin_n)
        binding.rlUserInfo.isSelected = isSelected
        // adapterPosition is read when the click happens, not when the row is bound, so it
        // reflects the row's position at tap time.
        binding.rlUserInfo.onSingleClick {
            viewModel.selectAccount(item,adapterPosition)
        }
    }
}
