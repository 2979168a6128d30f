package app.login2

import app.repo.login.LoginRepository
import b0.d.n_2

class GameIdQuery(private val loginInteractor: LoginRepository) {

    /**
     * Passes straight through to the repository's user login id fetch.
     */
    fun fetchIds(): n_2<List<Long>> {
        return loginInteractor.fetchUserLoginIds()
    }
}
