package app.login

import app.repo.login.LoginRepository
import b0.d.n_2

class DisableStatusFetcher(private val loginInteractor: LoginRepository) {

    /**
     * The Int from getSwitchValue is passed through without mapping.
     */
    fun getDisableStatus(): n_2<Int> = loginInteractor.getSwitchValue()

}
