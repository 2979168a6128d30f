/*
 * Fetches the current user's feedback list: the stored session is loaded, then its user id and sid
 * drive the repository lookup, which flatMap holds back until the session arrives.
 */
package app.feedback2

import app.deposit.FeedbackRepository
import app.repo.login.LoginRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import bbin.mobile.data.api.feedback.MyFeedBackResponse
import bbin.mobile.data.model.SessionInfo

class MyFeedBackFetcher(
    private val userRepository: LoginRepository,
    private val feedBackRepository: FeedbackRepository
) {

    fun fetchMyFeedBack(): Single<MyFeedBackResponse> {
        return userRepository
            .loadSessionInfo()
            .flatMap(object : Function<SessionInfo, Single<MyFeedBackResponse>> {
                override fun apply(it: SessionInfo) = feedBackRepository.getMyFeedBack(
                    userId = it.userId,
                    sid = it.sid)
            })
    }

}
