package app.recommend.casino

import bbin.mobile.data.api.lobby.ActivityListResponse.ActivityEntity
import bbin.mobile.data.source.local.recommend.RecommendEntity

/**
 * Carries either an activity or a game to a holder's bind; each caller sets one.
 */
data class ActivityOrGame(
    var activity: ActivityEntity? = null,
    var game: RecommendEntity? = null
)
