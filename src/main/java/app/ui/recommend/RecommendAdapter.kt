/*
 * Supplies the vertical list of recommend rows, each a RecommendRowHolder that shows one
 * horizontal list. tabType picks the data: when it equals the Recommend name, rows come from
 * recommendGroups, and otherwise from activityList. The setters replace the data and redraw every
 * row, so tabType should be set before they are called. One RecycledViewPool is handed to every
 * row so the inner lists share holders.
 */
package app.ui.recommend

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.RecommendTabType
import bbin.mobile.data.api.lobby.ActivityListResponse.ActivityEntity
import bbin.mobile.data.source.local.recommend.RecommendEntity
import bbin.mobile.viewmodel.activity.MainViewModel

class RecommendAdapter(
    private val mainViewModel: MainViewModel
) : RecyclerView.Adapter<RecommendRowHolder>() {
    private var recommendGroups: ArrayList<List<RecommendEntity>> = ArrayList()
    private var activityList: List<ActivityEntity> = ArrayList()
    var tabType = ""
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int {
        return if (tabType == RecommendTabType.Recommend.name) recommendGroups.size else activityList.size
    }

    override fun onBindViewHolder(holder: RecommendRowHolder, i: Int) {
        if (tabType == RecommendTabType.Recommend.name) {
            holder.bind(
                recommendGroups[i], null, recycledViewPool, mainViewModel, null, tabType
            )
            return
        }

        // Rows sharing a game kind get a running number so their titles differ
        var count = 0
        var position = 0
        // position is this row's rank among the rows of the same gameKind, and count is their
        // total. For example, kinds [A, B, A] give row 2 position 2 of count 2, so its title ends
        // in 2, while row 1 gets no number.
        activityList.forEachIndexed { index, entity ->
            if (entity.gameKind == activityList[i].gameKind) {
                if (index <= i) ++position
                count++
            }
        }

        if (count > 1) {
            holder.bind(
                null, activityList[i], recycledViewPool, mainViewModel, position, tabType
            )
        } else {
            holder.bind(
                null, activityList[i], recycledViewPool, mainViewModel, null, tabType
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecommendRowHolder {
        return RecommendRowHolder.create(parent)
    }

    fun setRecommendGroups(dataList: ArrayList<List<RecommendEntity>>) {
        recommendGroups = dataList

        notifyDataSetChanged()
    }

    fun setActivityList(activityWithGamesList: List<ActivityEntity>) {
        this.activityList = activityWithGamesList

        notifyDataSetChanged()
    }
}
