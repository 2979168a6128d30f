package app.home2

import app.home.HomeRepository
import b0.d.t_2
import bbin.mobile.data.api.home.NoticeResponse

class NoticeUseCase(private val repo: HomeRepository) {
    /**
     * Returns repo.saveNotice() unchanged; callers get whatever that stream emits.
     */
    fun loadNotice(): t_2<NoticeResponse> = repo.saveNotice()
}
