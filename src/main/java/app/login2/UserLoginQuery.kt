/*
 * Looks up stored user login entries through the login repository's account search, passing the
 * app id as the account.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.source.local.login.UserLoginEntity

class UserLoginQuery(private val userRepository: LoginRepository) {

    fun getUserLogins(appId: String): Observable<List<UserLoginEntity>> {
        return userRepository.findUserLoginsByAccount(appId)
    }
}
