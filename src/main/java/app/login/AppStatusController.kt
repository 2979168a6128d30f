package app.login

import app.repo.login.LoginRepository
import b0.d.n_2

class AppStatusController(private val loginInteractor: LoginRepository) {

    fun getAppStatus(appId: String): n_2<Int> =
    loginInteractor.checkUsernameExists(username = appId)

    /**
     * Only the session is cleared; the auto-login flag is left as it was.
     */
    fun logout() { loginInteractor.clearSession() }

}
