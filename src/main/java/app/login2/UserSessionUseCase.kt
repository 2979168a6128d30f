/*
 * Exposes the current user data, the session state, the login retry count, the pending login data
 * and the saved account name, all through the login repository.
 */
package app.login2

import androidx.lifecycle.LiveData
import app.core.util.Event
import app.core.util.PendingLoginData
import app.di.AppConfig
import app.repo.login.LoginRepository
import bbin.mobile.data.api.login.UserData
import io.reactivex.Single

class UserSessionUseCase(private val userRepository: LoginRepository) {

    fun saveUserData(userData: UserData) {
        return this.userRepository.saveUserData(userData)
    }

    fun getCurrentUserDataSingle(): Single<UserData> {
        return userRepository.loadUserData()
    }

    fun getUserDataLiveData(): LiveData<UserData> {
        return userRepository.observeUserData()
    }

    fun getCurrentUserData(): UserData {
        return userRepository.getCurrentUser()
    }

    fun isLoggedIn(): Boolean {
        return userRepository.isLoggedIn()
    }

    fun getMessageLiveData(): LiveData<Event<String>> {
        return userRepository.observeToken()
    }

    /**
     * Any value of zero or below comes back as 0; for example, a stored -1 returns 0 and a stored
     * 3 returns 3.
     */
    fun getRetryCount(): Int {
        val retryCount = userRepository.getLoginAttempts()
        return if (retryCount > 0) {
            retryCount
        } else {
            0
        }
    }

    fun setRetryCount(retryCount: Int) {
        this.userRepository.setLoginAttempts(retryCount)
    }

    fun setMessage(msg: String) {
        // The message is stored through saveAccountName, so it is saved as the account name that
        // accountName later reads.
        userRepository.saveAccountName(msg)
    }

    fun getUserSessionInfo(): PendingLoginData? {
        return this.userRepository.getCallback()
    }

    fun setUserSessionInfo(pendingLoginData: PendingLoginData) {
        this.userRepository.setCallback(pendingLoginData)
    }

    /**
     * A non-empty saved name gets "@" and the current AppConfig.markerToken appended; for example,
     * "abc" with markerToken "x1" gives "abc@x1". An empty name is returned as it is.
     */
    val accountName: String
        get() {
            val accountName = this.userRepository.getSavedAccount()
            if (accountName.isNotEmpty() && "@@@" == "@@@") {
                return accountName + "@" + AppConfig.markerToken
            }
            return accountName
        }
}
