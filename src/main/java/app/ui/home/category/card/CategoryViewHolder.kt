package app.ui.home.category.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.imgSmallCard
import app.binding.lobbyName
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.home.HomeCategoryViewModel

/**
 * One row of a home category list: one or two game-kind cards. Each card shows the kind's name,
 * its first lobby image and its activity label; a tap starts the kind's game.
 */
abstract class CategoryViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun getViewType(): Int

    abstract fun bind(
        entities: List<DefaultDataEntity>,
        homeCategoryViewModel: HomeCategoryViewModel,
        mainViewModel: MainViewModel,
        labelList: List<ActivityLabelEntity>,
        imgList: List<DefaultDataImgEntity>
    )
}

/**
 * Fills one card (its image, name and label views) with the game kind and opens that kind on a tap.
 */
fun bindGameCard(
    card: View,
    image: ImageView,
    name: TextView,
    label: TextView,
    entity: DefaultDataEntity,
    mainViewModel: MainViewModel,
    labelList: List<ActivityLabelEntity>,
    imgList: List<DefaultDataImgEntity>
) {
    lobbyName(name, entity)
    imgSmallCard(image, imgList.filter { it.gameKind == entity.gameKind }.minByOrNull { it.imgIndex })
    val title = labelList.firstOrNull { it.gameKind == entity.gameKind }?.title
    label.text = title
    label.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    card.setOnClickListener { mainViewModel.openGame(entity.gameKind) }
}
