package app.feedback2

import app.deposit.FeedbackApi2
import app.repo.login.LoginRepository
import b0.d.t_2
import b0.d.b0.j_2
import bbin.mobile.data.api.feedback.MyFeedBackResponse
import bbin.mobile.data.model.SessionInfo

class MyFeedBackFetcher(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackApi2
) {

    /**
     * The caller supplies no identity; it comes from the current session before the repository
     * call.
     */
    fun fetchMyFeedBack(): t_2<MyFeedBackResponse> {
        return userRepository
            .getSessionInfo()
            .a(object : j_2<SessionInfo, t_2<MyFeedBackResponse>> {
                // Credentials are copied from the session object passed to apply.
                override fun apply(it: SessionInfo) = feedBackRepository.getMyFeedBack(
                    userId = it.userId,
                    sid = it.sid)
            })
    }

}
