/*
 * Exposes the login repository's stream of user login ids as a list of Long values.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Observable

class GameIdQuery(private val loginInteractor: LoginRepository) {

    fun fetchIds(): Observable<List<Long>> {
        return loginInteractor.fetchUserLoginIds()
    }
}
