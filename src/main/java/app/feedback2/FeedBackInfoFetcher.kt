/*
 * Fetches feedback info by first loading the current session and then asking the feedback
 * repository for it with that session's user id and sid.
 */
package app.feedback2

import app.deposit.FeedbackRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import bbin.mobile.data.api.feedback.FeedBackInfoResponse
import bbin.mobile.data.model.SessionInfo

class FeedBackInfoFetcher(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackRepository
) {

    fun fetchFeedBackInfo(): Single<FeedBackInfoResponse> {
        return userRepository
            .loadSessionInfo()
            .flatMap(object : Function<SessionInfo, Single<FeedBackInfoResponse>> {
                // Runs only after the session Single succeeds; if the session load fails, this
                // call is skipped and the error reaches the subscriber.
                override fun apply(it: SessionInfo) = feedBackRepository.getFeedBackInfo(
                    userId = it.userId,
                    sid = it.sid)
            })
    }

}
