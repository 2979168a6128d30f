/*
 * Loads the session, then fetches the personal-ask data for that user ID and sid; if the session
 * load fails, the Single ends without a request.
 */
package app.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.api.message.PersonalAskResponse
import io.reactivex.Single

class PersonalAskQuery (
    private val userRepo: LoginRepository,
    private val messageRepository: MessageRepository
) {
    fun getPersonalAsk() : Single<PersonalAskResponse> {

        return userRepo.loadSessionInfo()
            .flatMap{ messageRepository.getPersonalAsk(it.userId, it.sid)}
    }
}
