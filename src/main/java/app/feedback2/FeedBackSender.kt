package app.feedback2

import app.deposit.FeedbackApi2
import app.repo.login.LoginRepository
import b0.d.t_2
import b0.d.b0.j_2
import bbin.mobile.data.api.feedback.SendFeedBackRequest
import bbin.mobile.data.model.SessionInfo

class FeedBackSender(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackApi2
) {

    /**
     * The request goes on exactly as the caller built it, with only session credentials added. The
     * result is typed Any, so no body shape is promised.
     */
    fun sendFeedBack(
        request: SendFeedBackRequest,
    ): t_2<Any> {
        return userRepository
            .getSessionInfo()
            .a(object : j_2<SessionInfo, t_2<Any>> {
                override fun apply(it: SessionInfo) = feedBackRepository.sendFeedBack(
                    userId = it.userId,
                    sid = it.sid,
                    request = request)
            })
    }

}
