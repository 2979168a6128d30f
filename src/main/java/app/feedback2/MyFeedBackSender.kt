/*
 * Submits a user's own feedback request: the session is loaded, then its user id and sid go with
 * the request to sendMyFeedback, whose untyped result becomes the Single's value.
 */
package app.feedback2

import app.deposit.FeedbackRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import bbin.mobile.data.api.feedback.SendMyFeedBackRequest
import bbin.mobile.data.model.SessionInfo

class MyFeedBackSender(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackRepository
) {

    fun sendMyFeedBack(
        request: SendMyFeedBackRequest,
    ): Single<Any> {
        return userRepository
            .loadSessionInfo()
            .flatMap(object : Function<SessionInfo, Single<Any>> {
                // Differs from FeedBackSender only in the request type and the repository method
                // called.
                override fun apply(it: SessionInfo) = feedBackRepository.sendMyFeedback(
                    userId = it.userId,
                    sid = it.sid,
                    request = request)
            })
    }

}
