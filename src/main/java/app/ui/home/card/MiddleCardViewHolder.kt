/*
 * Wraps the middle card item layout in a view holder; all binding and view type behaviour comes
 * from the middle card base class.
 */
package app.ui.home.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.databinding.layouts.LayoutCardMiddleItemBinding
import app.ui.home.base.card.BaseMiddleCardViewHolder

class MiddleCardViewHolder(binding: ViewDataBinding) : BaseMiddleCardViewHolder(binding) {

    companion object {
        fun create(parent: ViewGroup): MiddleCardViewHolder {
            // attachToRoot is false because the RecyclerView, not this call, adds the item view to
            // parent.
            val binding = LayoutCardMiddleItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return MiddleCardViewHolder(binding)
        }
    }
}
