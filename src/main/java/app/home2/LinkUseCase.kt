package app.home2

import androidx.lifecycle.LiveData
import app.di.AppConfig
import app.home.HomeRepository
import bbin.mobile.data.source.local.link.LinkEntity

class LinkUseCase(private val homeInteractor: HomeRepository) {
    /**
     * The link is always looked up by AppConfig.markerToken, never by a caller value.
     */
    fun loadLink(): LiveData<LinkEntity> = homeInteractor.getLink(AppConfig.markerToken)
}
