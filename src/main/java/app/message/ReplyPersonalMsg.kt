/*
 * Sends a ReplyPersonalMsgRequest through the repository's sendPersonalAsk with the session's user
 * ID and sid, while ReplyPersonalMsgSender routes the same request type to replyPersonalMsg.
 */
package app.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.api.message.ReplyPersonalMsgRequest
import io.reactivex.Single

class ReplyPersonalMsg(
    private val userRepo: LoginRepository,
    private val msgRepo: MessageRepository
) {
    fun replyPersonalMsg(request: ReplyPersonalMsgRequest) : Single<Any> {
        return userRepo.loadSessionInfo()
            .flatMap { msgRepo.sendPersonalAsk(it.userId, it.sid, request)}
    }
}
