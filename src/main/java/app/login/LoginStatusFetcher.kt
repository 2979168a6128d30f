/*
 * Returns getDBPattern's Int Observable unchanged under the name getPatternCount.
 */
package app.login

import app.repo.login.LoginRepository
import io.reactivex.Observable

class LoginStatusFetcher(
    private val loginInteractor: LoginRepository
) {
    fun getPatternCount(): Observable<Int> = loginInteractor.getDBPattern()
}
