package app.login2

import app.repo.login.LoginRepository
import b0.d.n_2

class GameNameLoader(private val loginInteractor: LoginRepository) {

    /**
     * Returns Long values straight from the game name mapping fetch.
     */
    fun loadGameNames(): n_2<List<Long>> {
        return loginInteractor.fetchGameNameMapping()
    }
}
