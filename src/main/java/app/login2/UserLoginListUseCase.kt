/*
 * Passes through the repository's full list of stored login entries, both as a stream and as a
 * one-shot Single.
 */
package app.login2

import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.Observable
import io.reactivex.Single

class UserLoginListUseCase(private val loginInteractor: LoginRepository) {

    fun getAllUserLogin(): Observable<List<UserLoginEntity>> {
        return loginInteractor.getAllUserLoginInfo()
    }

    fun getAllUserLoginSingle(): Single<List<UserLoginEntity>> {
        return loginInteractor.getAllUserLoginInfoSingle()
    }
}
