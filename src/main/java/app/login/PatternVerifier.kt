/*
 * Checks a given pattern against each value the repository emits. Every emission maps to true on
 * an exact string match and to false otherwise.
 */
package app.login

import app.repo.login.LoginRepository
import io.reactivex.Observable
import io.reactivex.functions.Function

class PatternVerifier(private val loginInteractor: LoginRepository) {

    fun checkPattern(pattern: String): Observable<Boolean> {
        return loginInteractor.getPattern()
            .map(PatternMatcher(pattern))
    }

    private class PatternMatcher(private val pattern: String) : Function<String, Boolean> {
        override fun apply(it: String): Boolean = pattern == it
    }

}
