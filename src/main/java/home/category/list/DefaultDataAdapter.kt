package home.category.list

import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import app.ui.home.category.card.CategoryViewHolder

/**
 * Each setter makes the bound rows rebind and read all three current lists; a new
 * defaultDataList, which sets the subclass's itemCount, rebuilds the rows.
 */
abstract class DefaultDataAdapter : RecyclerView.Adapter<CategoryViewHolder>() {
    var defaultDataList: List<DefaultDataEntity> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var defaultDataImgList: List<DefaultDataImgEntity> = listOf()
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    var labelList: List<ActivityLabelEntity> = listOf()
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }
}
