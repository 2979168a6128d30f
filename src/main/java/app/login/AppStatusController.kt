/*
 * Offers a status check that looks up the app id as a username, and a logout that clears the
 * stored session.
 */
package app.login

import app.repo.login.LoginRepository
import io.reactivex.Observable

class AppStatusController(private val loginInteractor: LoginRepository) {

    fun getAppStatus(appId: String): Observable<Int> =
    loginInteractor.checkUsernameExists(username = appId)

    fun logout() { loginInteractor.clearSession() }

}
