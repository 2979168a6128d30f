/*
 * Inserts a login entry and returns the repository's Long result as an Observable.
 */
package app.login2

import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.Observable

class UserLoginSaveUseCase(private val loginInteractor: LoginRepository) {

    fun saveUserLogin(entity: UserLoginEntity) : Observable<Long> {
        // toObservable turns the Single into an Observable that emits the one Long and then
        // completes.
        val insetUserLogin = loginInteractor
            .insertUserLogin(entity)
            .toObservable()

        return insetUserLogin
    }
}
