package app.login

import app.repo.login.LoginRepository
import b0.d.n_2

class LoginStatusFetcher(
    private val loginInteractor: LoginRepository
) {
    /**
     * The count is read through getDBPattern and needs no session.
     */
    fun getPatternCount(): n_2<Int> = loginInteractor.getDBPattern()
}
