package app.login

import app.repo.login.LoginRepository
import b0.d.n_2
import b0.d.b0.j_2

class PatternVerifier(private val loginInteractor: LoginRepository) {

    fun checkPattern(pattern: String): n_2<Boolean> {
        return loginInteractor.getPattern()
            .e(PatternMatcher(pattern))
    }

    private class PatternMatcher(private val pattern: String) : j_2<String, Boolean> {
        /**
         * This is an exact, case-sensitive match. An empty stored pattern matches only an empty
         * input.
         */
        override fun apply(it: String): Boolean = pattern == it
    }

}
