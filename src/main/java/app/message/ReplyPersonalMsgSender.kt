/*
 * Sends a ReplyPersonalMsgRequest through the repository's replyPersonalMsg once the session
 * loads, supplying its user ID and sid; an error from either step ends the Single.
 */
package app.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.api.message.ReplyPersonalMsgRequest
import io.reactivex.Single

class ReplyPersonalMsgSender(
        private val userRepo: LoginRepository,
        private val msgRepo: MessageRepository
) {

    fun sendReplyPersonalMsg(request: ReplyPersonalMsgRequest) : Single<Any>{
        return userRepo.loadSessionInfo()
            .flatMap {msgRepo.replyPersonalMsg(it.userId, it.sid, request)
            }
    }
}
