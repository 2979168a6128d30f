/*
 * Fetches the detail of one feedback item by id, using the user ID and sid from the loaded
 * session.
 */
package app.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import io.reactivex.Single

class FeedbackContentQuery(
        private  val userRepo: LoginRepository,
        private val messageRepository: MessageRepository
){


    fun getFeedbackContent(id : String): Single<MyFeedBackContentResponse> {
        // Runs only after the session loads, and a session error skips the repository call.
        return userRepo.loadSessionInfo()
                .flatMap{ messageRepository.getPersonalAskDetail(it.userId, it.sid,id) }

    }
}
