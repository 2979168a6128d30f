/*
 * Turns local message entities into delete-request items and sends them to the message repository,
 * along with the current user's ID and sid, once the session loads.
 */
package app.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.api.message.UserMsgDeleteRequest
import bbin.mobile.data.api.message.UserMsgDeleteResponse
import bbin.mobile.data.source.local.message.UserMsgEntity
import io.reactivex.Observable

class DeleteMessages(
    private val userRepo: LoginRepository,
    private val msgRepo: MessageRepository
) {
    fun deleteMessages(msgEntitys: List<UserMsgEntity>) : Observable<UserMsgDeleteResponse>{

        // The list is built eagerly when deleteMessages is called, not on subscription, and an
        // empty input still sends an empty list.
        val userMsgs = ArrayList<UserMsgDeleteRequest.UserMsg>()
        msgEntitys.forEach {
            val msgId = it.msgId
            val userMsg = UserMsgDeleteRequest.UserMsg(it.msgType,msgId)
            userMsgs.add(userMsg)
        }

        return userRepo.loadSessionInfo()
            .flatMapObservable{ msgRepo.deleteUserMsg(it.userId, it.sid, userMsgs)
            }
    }
}
