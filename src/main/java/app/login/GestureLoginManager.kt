/*
 * Forwards gesture login calls to the login repository: binding a pattern, looking up a user by
 * pattern, and calling disableSelf, whose Single is turned into an Observable.
 */
package app.login

import app.repo.login.LoginRepository
import io.reactivex.Observable
import io.reactivex.Single
import bbin.mobile.data.api.login.UserData
import bbin.mobile.data.api.login.gesture.PatternBindingResponse

class GestureLoginManager(
    private val loginInteractor: LoginRepository
) {
    fun bindPattern(pattern: String, appId: String):
            Single<PatternBindingResponse> =
            loginInteractor.bindPattern(pattern = pattern , sid = appId)

    fun getUserByPattern(pattern:String): Single<UserData> {
        return loginInteractor.findUserByAccount(pattern)
    }

    fun disableSelf(): Observable<Int> = loginInteractor.disableSelf().toObservable()

}
