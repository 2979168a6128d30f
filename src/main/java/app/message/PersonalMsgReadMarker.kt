/*
 * Passes a caller-built read request, together with the user ID and sid from the loaded session,
 * to the repository's setPersonalMsgRead; the result is typed only as Any.
 */
package app.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.api.message.PersonalMsgReadRequest
import io.reactivex.Single

class PersonalMsgReadMarker(
    private val userRepo: LoginRepository,
    private val messageRepository: MessageRepository
){

    fun markPersonalMsgRead(
        request : PersonalMsgReadRequest
    ) : Single<Any> {
        return userRepo.loadSessionInfo()
            .flatMap{ messageRepository.setPersonalMsgRead(it.userId, it.sid,request)
            }

    }
}
