/*
 * Exposes the lobby repository's observed recommend entries for the "Carousel" category as
 * LiveData, queried with the app-wide marker token.
 */
package app.lobby2

import androidx.lifecycle.LiveData
import app.di.AppConfig
import app.repo.lobby.LobbyRepository
import bbin.mobile.data.source.local.recommend.RecommendEntity

class CarouselRecommend(private val lobbyInteractor: LobbyRepository) {

    fun getCarouselRecommends(): LiveData<List<RecommendEntity>> {
        return lobbyInteractor.observeRecommends(
            "Carousel",
            AppConfig.markerToken
        )
    }
}
