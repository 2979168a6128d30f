package app.login2

import app.repo.login.LoginRepository
import b0.d.t_2

class UserFlagLoader(private val userRepository: LoginRepository) {

    /**
     * Looks up the login pattern for the current session's userId.
     */
    fun fetchUserFlag(): t_2<Int> {
        return userRepository.getSessionInfo()
            .a { sessionInfo -> userRepository.getLoginPattern(sessionInfo.userId) }
    }
}
