/*
 * Loads session info, then asks the repository for the login pattern of that user id, emitting it
 * as an Int.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Single

class UserFlagLoader(private val userRepository: LoginRepository) {

    fun fetchUserFlag(): Single<Int> {
        return userRepository.loadSessionInfo()
            .flatMap { sessionInfo -> userRepository.getLoginPattern(sessionInfo.userId) }
    }
}
