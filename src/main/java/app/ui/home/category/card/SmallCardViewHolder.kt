/*
 * Binds a row of up to two small cards from the LayoutCardSmallTwoItemBinding that create
 * inflates. The left card always gets entities[0], and the right card gets entities[1] only when a
 * second entry exists. Both cards go through bindGameCard with the same label and image lists, so
 * each card shows its own kind's label and its lowest-index image.
 */
package app.ui.home.category.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.databinding.layouts.LayoutCardSmallTwoItemBinding
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.home.HomeCategoryViewModel

/**
 * A row of two small cards; a second card without an entry stays hidden.
 */
class SmallCardViewHolder(binding: ViewDataBinding) : CategoryViewHolder(binding) {

    override fun getViewType(): Int = CardSize.SMALL_TWO.ordinal

    override fun bind(
        entities: List<DefaultDataEntity>,
        homeCategoryViewModel: HomeCategoryViewModel,
        mainViewModel: MainViewModel,
        labelList: List<ActivityLabelEntity>,
        imgList: List<DefaultDataImgEntity>
    ) {
        // The cast holds only for holders built by create, and any other binding type throws here.
        with(binding as LayoutCardSmallTwoItemBinding) {
            bindGameCard(cardLeft, ivCardLeft, tvNameLeft, tvLabelLeft, entities[0], mainViewModel, labelList, imgList)
            // This is set on every bind, so a recycled holder that last showed two cards hides its
            // right card again. INVISIBLE keeps that card's space in the layout.
            cardRight.visibility = if (entities.size > 1) View.VISIBLE else View.INVISIBLE
            if (entities.size > 1) {
                bindGameCard(cardRight, ivCardRight, tvNameRight, tvLabelRight, entities[1], mainViewModel, labelList, imgList)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): SmallCardViewHolder = SmallCardViewHolder(
            LayoutCardSmallTwoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
