/*
 * Once the session loads, asks the repository to sync message details for that user, passing the
 * isRead flag (false by default) in the request, and emits a list of Long values.
 */
package app.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.api.message.MsgDetailRequest
import io.reactivex.Single

class MsgDetailQuery (
    private val userRepo: LoginRepository,
    private val msgRepo: MessageRepository
) {

    fun getMsgDetail(isRead : Boolean = false) : Single<List<Long>>{
        return userRepo.loadSessionInfo()
            .flatMap{
                val request = MsgDetailRequest(isRead)
                msgRepo.syncUserMsgDetail(it.userId, it.sid, request)
            }
    }
}
