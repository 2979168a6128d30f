/*
 * Feeds the horizontal list inside one recommend row, in one of two modes chosen by which
 * constructor value is set. When recommendList is present, every position is a game bound to
 * CasinoGameViewHolder. Otherwise position 0 is an ActivityBannerHolder for activityEntity, and
 * each later position is built from that activity's gameList into a RecommendEntity.
 * getItemViewType and onCreateViewHolder must agree with onBindViewHolder, because the bind casts
 * the holder to the class that the view type produced.
 */
package app.recommend.casino

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.RecommendTabType
import app.di.AppConfig
import bbin.mobile.data.api.lobby.ActivityListResponse.ActivityEntity
import bbin.mobile.data.source.local.recommend.RecommendEntity
import bbin.mobile.viewmodel.activity.MainViewModel

class ActivityItemAdapter(
    var recommendList: List<RecommendEntity>?,
    var activityEntity: ActivityEntity?,
    private val mainViewModel: MainViewModel
) : RecyclerView.Adapter<BaseBannerHolder>() {
    override fun onBindViewHolder(holder: BaseBannerHolder, i: Int) {
        // recommendList wins when both values are set, and the return keeps the activity path from
        // running as well.
        recommendList?.let {
            (holder as CasinoGameViewHolder).bind(
                item = ActivityOrGame(game = it[i]),
                mainViewModel = mainViewModel,
                recommendTabType = RecommendTabType.Recommend
            )
            return
        }
        activityEntity?.let { entity ->
            // Position 0 is the activity banner, the following positions are its games
            if (i != 0)  {
                // Position i maps to gameList[i - 1]; for example, three games occupy positions 1
                // to 3 and read indices 0 to 2. A game without its own gameKind falls back to the
                // activity's gameKind.
                if (entity.gameList != null) {
                    (holder as CasinoGameViewHolder).bind(
                        item = ActivityOrGame(
                            game = RecommendEntity(
                                category = "Activity",
                                domainCode = AppConfig.markerToken,
                                appName = entity.gameList!![i - 1].name,
                                logoUrl = "",
                                gameKind = entity.gameList!![i - 1].gameKind ?: entity.gameKind,
                                gameCode = entity.gameList!![i - 1].externalID,
                                gId = "",
                                gameType = entity.gameList!![i - 1].gameType,
                                iconPath = entity.gameList!![i - 1].iconPath
                            )
                        ),
                        mainViewModel = mainViewModel,
                        recommendTabType = RecommendTabType.AllActivity
                    )
                }
            } else {
                (holder as ActivityBannerHolder).bind(
                    item = ActivityOrGame(activity = entity),
                    mainViewModel = mainViewModel,
                    recommendTabType = RecommendTabType.AllActivity
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // In activity mode this counts the games plus one banner slot, so 3 games give 4 items. A
        // null gameList gives 0, so the banner is not shown either.
        return recommendList?.size
            ?: (activityEntity?.gameList?.size?.plus(1) ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            recommendList != null -> {
                ActivityType.GAME
            }
            position == 0 -> {
                ActivityType.ACTIVITY
            }
            else -> ActivityType.GAME
        }.ordinal
    }

    /**
     * The view type is an ActivityType ordinal, and any value other than ACTIVITY gets a game
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseBannerHolder {
        return when (i) {
            ActivityType.ACTIVITY.ordinal -> {
                ActivityBannerHolder.create(parent)
            }
            else -> {
                CasinoGameViewHolder.create(parent)
            }
        }
    }
}
