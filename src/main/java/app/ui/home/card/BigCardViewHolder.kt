/*
 * Wraps the big card item layout in a view holder for the shared card base class, and reports the
 * fixed view type 0 to it.
 */
package app.ui.home.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.databinding.layouts.LayoutCardBigItemBinding
import app.ui.home.base.card.BaseCardViewHolder

class BigCardViewHolder(binding: ViewDataBinding) : BaseCardViewHolder(binding) {

    override fun getViewType(): Int = 0

    companion object {
        fun create(parent: ViewGroup): BigCardViewHolder {
            // attachToRoot is false because the RecyclerView, not this call, adds the item view to
            // parent.
            val binding = LayoutCardBigItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return BigCardViewHolder(binding)
        }
    }
}
