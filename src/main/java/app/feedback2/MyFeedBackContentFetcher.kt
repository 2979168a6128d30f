/*
 * Loads the content of one feedback entry, identified by contentId, for the current session. The
 * session is read first, and its user id and sid are combined with contentId in the repository
 * request.
 */
package app.feedback2

import app.deposit.FeedbackRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.model.SessionInfo

class MyFeedBackContentFetcher(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackRepository
) {

    fun fetchMyFeedBackContent(
        contentId: String,
    ): Single<MyFeedBackContentResponse> {
        return userRepository
            .loadSessionInfo()
            .flatMap(object : Function<SessionInfo, Single<MyFeedBackContentResponse>> {
                // contentId is sent as given, and nothing here checks for an empty id.
                override fun apply(it: SessionInfo) = feedBackRepository.getMyFeedBackContent(
                    userId = it.userId,
                    sid = it.sid,
                    contentId = contentId)
            })
    }

}
