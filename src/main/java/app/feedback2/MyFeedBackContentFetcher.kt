package app.feedback2

import app.deposit.FeedbackApi2
import app.repo.login.LoginRepository
import b0.d.t_2
import b0.d.b0.j_2
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.model.SessionInfo

class MyFeedBackContentFetcher(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackApi2
) {

    /**
     * contentId is captured by the apply object and forwarded unchanged. It is not checked for
     * empty here, so getMyFeedBackContent decides what to do with it.
     */
    fun fetchMyFeedBackContent(
        contentId: String,
    ): t_2<MyFeedBackContentResponse> {
        return userRepository
            .getSessionInfo()
            .a(object : j_2<SessionInfo, t_2<MyFeedBackContentResponse>> {
                override fun apply(it: SessionInfo) = feedBackRepository.getMyFeedBackContent(
                    userId = it.userId,
                    sid = it.sid,
                    contentId = contentId)
            })
    }

}
