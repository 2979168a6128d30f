package app.feedback2

import app.deposit.FeedbackApi2
import app.repo.login.LoginRepository
import b0.d.t_2
import b0.d.b0.j_2
import bbin.mobile.data.api.feedback.SendMyFeedBackRequest
import bbin.mobile.data.model.SessionInfo

class MyFeedBackSender(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackApi2
) {

    /**
     * This is the same flow as FeedBackSender, but it calls sendMyFeedback with a
     * SendMyFeedBackRequest. The result is likewise typed Any.
     */
    fun sendMyFeedBack(
        request: SendMyFeedBackRequest,
    ): t_2<Any> {
        return userRepository
            .getSessionInfo()
            .a(object : j_2<SessionInfo, t_2<Any>> {
                override fun apply(it: SessionInfo) = feedBackRepository.sendMyFeedback(
                    userId = it.userId,
                    sid = it.sid,
                    request = request)
            })
    }

}
