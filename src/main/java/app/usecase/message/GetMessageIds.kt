/*
 * Loads the session info, then passes its member id and sid to messageRepository.syncOldNews and
 * emits the list of ids that call yields.
 */
package app.usecase.message

import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import io.reactivex.Single

class GetMessageIds(
    private val userRepo: LoginRepository,
    private val messageRepository: MessageRepository
) {
    fun execute(): Single<List<Long>> =
        userRepo.loadSessionInfo().flatMap {
            messageRepository.syncOldNews(it.userId, it.sid)
        }
}
