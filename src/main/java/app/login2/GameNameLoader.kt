/*
 * Passes through the login repository's game name mapping stream, which is typed as a list of
 * Long.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Observable

class GameNameLoader(private val loginInteractor: LoginRepository) {

    fun loadGameNames(): Observable<List<Long>> {
        return loginInteractor.fetchGameNameMapping()
    }
}
