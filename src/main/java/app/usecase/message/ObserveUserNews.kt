package app.usecase.message

import androidx.lifecycle.LiveData
import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.source.local.message.UserNewsEntity

class ObserveUserNews(
    private val userRepo: LoginRepository,
    private val messageRepository: MessageRepository
) {
    /**
     * Reads the session's member id once, when observe() is called, not on each update.
     */
    fun observe(): LiveData<List<UserNewsEntity>> =
        messageRepository.getUserNews(userRepo.getCurrentSessionInfo().userId)
}
