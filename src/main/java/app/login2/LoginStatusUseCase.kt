/*
 * Exposes the repository's loading LiveData of Booleans as the login status.
 */
package app.login2

import androidx.lifecycle.MutableLiveData
import app.repo.login.LoginRepository

class LoginStatusUseCase(private val repo: LoginRepository) {

    fun getLoginStatus(): MutableLiveData<Boolean> {
        return repo.getLoadingLiveData()
    }
}
