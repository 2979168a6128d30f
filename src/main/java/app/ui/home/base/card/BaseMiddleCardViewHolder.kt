package app.ui.home.base.card

import androidx.databinding.ViewDataBinding
import app.ui.home.category.card.CardSize

/**
 * A row of one middle-sized card.
 */
abstract class BaseMiddleCardViewHolder(binding: ViewDataBinding) : BaseCardViewHolder(binding) {

    override fun getViewType(): Int = CardSize.MIDDLE.ordinal
}
