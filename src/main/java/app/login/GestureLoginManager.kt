package app.login

import app.repo.login.LoginRepository
import b0.d.n_2
import b0.d.t_2
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.login.gesture.PatternBindingResponse

class GestureLoginManager(
    private val loginInteractor: LoginRepository
) {
    /**
     * Both arguments are forwarded unchanged by name.
     */
    fun bindPattern(pattern: String, appId: String):
            t_2<PatternBindingResponse> =
            loginInteractor.bindPattern(pattern = pattern , appId = appId)

    /**
     * The pattern string is passed to findUserByAccount as the account value.
     */
    fun getUserByPattern(pattern:String): t_2<UserData> {
        return loginInteractor.findUserByAccount(pattern)
    }

    fun disableSelf(): n_2<Int> = loginInteractor.disableSelf().d()

}
