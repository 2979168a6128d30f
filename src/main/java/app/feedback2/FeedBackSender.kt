/*
 * Sends a feedback request for the current session: the session is loaded first, and its user id
 * and sid go with the unchanged request to the feedback repository.
 */
package app.feedback2

import app.deposit.FeedbackRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import bbin.mobile.data.api.feedback.SendFeedBackRequest
import bbin.mobile.data.model.SessionInfo

class FeedBackSender(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackRepository
) {

    fun sendFeedBack(
        request: SendFeedBackRequest,
    ): Single<Any> {
        return userRepository
            .loadSessionInfo()
            .flatMap(object : Function<SessionInfo, Single<Any>> {
                // The result type is Any, so callers get no typed response body from this chain.
                override fun apply(it: SessionInfo) = feedBackRepository.sendFeedBack(
                    userId = it.userId,
                    sid = it.sid,
                    request = request)
            })
    }

}
