package app.home2

import app.home.HomeRepository
import io.reactivex.Observable
import bbin.mobile.data.api.home.AwardAdvResponse

class AwardAdvUseCase(private val repo: HomeRepository) {
    /**
     * Returns repo.getAwardAdv() directly, so emissions and errors pass through unchanged.
     */
    fun loadAwardAdv(): Observable<AwardAdvResponse> = repo.getAwardAdv()
}
