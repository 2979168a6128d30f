package app.feedback2

import app.deposit.FeedbackApi2
import app.repo.login.LoginRepository
import b0.d.t_2
import b0.d.b0.j_2
import bbin.mobile.data.api.feedback.FeedBackInfoResponse
import bbin.mobile.data.model.SessionInfo

class FeedBackInfoFetcher(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackApi2
) {

    /**
     * The feedback calls chain with a and return t_2, while the member calls use b and n_2.
     */
    fun fetchFeedBackInfo(): t_2<FeedBackInfoResponse> {
        return userRepository
            .getSessionInfo()
            .a(object : j_2<SessionInfo, t_2<FeedBackInfoResponse>> {
                // userId and sid are taken from one session value, so they belong to the same
                // login.
                override fun apply(it: SessionInfo) = feedBackRepository.getFeedBackInfo(
                    userId = it.userId,
                    sid = it.sid)
            })
    }

}
