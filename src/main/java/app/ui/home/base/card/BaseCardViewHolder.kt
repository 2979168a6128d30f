/*
 * Binds the single card of a big or middle row. bind looks up the card, ivCard, tvName and tvLabel
 * views by id in the row's root. It passes them, with the row's first entity, to bindGameCard,
 * which fills the name, image and label and sets the tap. Subclasses still supply getViewType.
 */
package app.ui.home.base.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.ui.home.category.card.CategoryViewHolder
import app.ui.home.category.card.bindGameCard
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.home.HomeCategoryViewModel
import com.game6.`in`.r1.R

/**
 * A row of one card (big or middle): its layout holds the card (card) with its image (ivCard), name
 * (tvName) and label (tvLabel) views.
 */
abstract class BaseCardViewHolder(binding: ViewDataBinding) : CategoryViewHolder(binding) {

    /**
     * entities needs at least one entry because entities[0] is read, and any further entries are
     * ignored. homeCategoryViewModel is not used here.
     */
    override fun bind(
        entities: List<DefaultDataEntity>,
        homeCategoryViewModel: HomeCategoryViewModel,
        mainViewModel: MainViewModel,
        labelList: List<ActivityLabelEntity>,
        imgList: List<DefaultDataImgEntity>
    ) {
        val root = binding.root
        // bindGameCard takes non-null views, so every layout bound by this holder must define all
        // four ids.
        bindGameCard(root.findViewById<View>(R.id.card), root.findViewById<ImageView>(R.id.ivCard), root.findViewById<TextView>(R.id.tvName),
            root.findViewById<TextView>(R.id.tvLabel), entities[0], mainViewModel, labelList, imgList)
    }
}
