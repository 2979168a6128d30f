package app.home2

import app.home.HomeRepository
import io.reactivex.Single
import bbin.mobile.data.api.home.NoticeResponse

class NoticeUseCase(private val repo: HomeRepository) {
    /**
     * Returns repo.getNotice() unchanged; callers get whatever that stream emits.
     */
    fun loadNotice(): Single<NoticeResponse> = repo.getNotice()
}
