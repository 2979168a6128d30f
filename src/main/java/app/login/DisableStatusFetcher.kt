/*
 * Returns the repository's switch value as the disable status and passes the Observable through
 * unchanged.
 */
package app.login

import app.repo.login.LoginRepository
import io.reactivex.Observable

class DisableStatusFetcher(private val loginInteractor: LoginRepository) {

    fun getDisableStatus(): Observable<Int> = loginInteractor.getSwitchValue()

}
