/*
 * Returns the repository's LiveData of messages for the user ID read from the current session when
 * getMessageList is called.
 */
package app.message

import androidx.lifecycle.LiveData
import app.repo.login.LoginRepository
import bbin.mobile.data.message.MessageRepository
import bbin.mobile.data.source.local.message.UserMsgEntity

class MessageListLiveData(
    private val userRepo: LoginRepository,
    private val msgRepo: MessageRepository
) {
    fun getMessageList() : LiveData<List<UserMsgEntity>> {
        val currentMemberId = userRepo.getCurrentSessionInfo().userId
        return msgRepo.getUserMsgs(currentMemberId)
    }
}
