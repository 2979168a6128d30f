package app.home2

import io.reactivex.Observable
import app.di.AppConfig
import app.home.HomeRepository
import bbin.mobile.data.api.home.NewsRequest

class NewsRequestUseCase(private val homeInteractor: HomeRepository) {
    /**
     * Always sends a NewsRequest built from AppConfig.markerToken and returns the repository's
     * Long stream.
     */
    fun submitNewsRequest(): Observable<Long> = homeInteractor.saveEasyLink(NewsRequest(AppConfig.markerToken))
}
